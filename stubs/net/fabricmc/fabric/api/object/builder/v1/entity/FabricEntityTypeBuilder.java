// Stand-in for Fabric API (entity type builder), written from this mod's calls.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

/** Builds a class_1299 from a spawn group, a factory, dimensions and tracking settings. */
public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1311 spawnGroup;
    private final class_1299.class_4049<T> factory;
    private class_4048 dimensions = class_4048.method_18385(-1.0f, -1.0f);
    /**
     * Nothing here sets this, so build always passes false; Fabric API sets it through
     * fireImmune().
     */
    private boolean fireImmune;
    private int trackRange = 5;
    private int trackedUpdateRate = 3;

    protected FabricEntityTypeBuilder(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
        this.spawnGroup = spawnGroup;
        this.factory = factory;
    }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
        return new FabricEntityTypeBuilder<>(spawnGroup, factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) { this.dimensions = dimensions; return this; }
    /** Tracking range in blocks (kept in chunks of 16 like the game does). */
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int blocks) { this.trackRange = (blocks + 15) / 16; return this; }
    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) { this.trackedUpdateRate = rate; return this; }

    /** The type (its element type is the one the receiving field or variable names). */
    @SuppressWarnings("unchecked")
    public <E extends T> class_1299<E> build() {
        return (class_1299<E>) new class_1299<>(factory, spawnGroup, dimensions, fireImmune, trackRange, trackedUpdateRate);
    }
}
