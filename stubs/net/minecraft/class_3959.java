// Stand-in for Minecraft 1.21 (block shapes and ray casts), written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** A ray from start to end: which block shapes it hits and whether fluids stop it. */
public class class_3959 {
    private final class_243 start, end;
    private final class_3960 shapeType;
    private final class_242 fluidHandling;
    @Nullable
    private final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, @Nullable class_1297 entity) {
        this.start = start; this.end = end; this.shapeType = shapeType; this.fluidHandling = fluidHandling; this.entity = entity;
    }

    public class_243 method_17750() { return start; }
    public class_243 method_17747() { return end; }

    public class_265 method_17748(class_2680 state, class_1922 world, class_2338 pos) {
        class_3726 ctx = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
        return shapeType == class_3960.field_17558 ? state.method_26194(world, pos, ctx) : state.method_26172(world, pos, ctx);
    }

    /** Whether the block's fluid stops the ray. */
    public boolean method_17749(class_2680 state) {
        // Answers yes or no for a block state; Minecraft's method_17749 returns the fluid's shape
        // from a fluid state, world and position.
        if (!state.method_51176()) return false;
        return fluidHandling == class_242.field_1347 || (fluidHandling == class_242.field_1345 && state.method_26227().method_15771());
    }

    /** Which shape of a block the ray meets. */
    public enum class_3960 {
        field_17558, // collision shape
        field_17559  // outline shape
    }

    /** Which fluids stop the ray. */
    public enum class_242 {
        field_1348, // none
        field_1345, // still (source) fluids
        field_1347  // any fluid
    }
}
