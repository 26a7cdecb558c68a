// Stand-in for Minecraft 1.21 (blocks with block entities), written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Data and behaviour attached to one block position. */
public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    protected boolean field_11865;
    /**
     * Only set by method_5431 and never read here, whereas Minecraft's markDirty tells the world
     * that the position changed and updates comparators, doing nothing when there is no world.
     */
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> method_11017() { return type; }
    @Nullable
    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 world) { this.field_11863 = world; }
    public class_2338 method_11016() { return field_11867; }
    public class_2680 method_11010() { return cachedState; }
    public void method_31664(class_2680 state) { this.cachedState = state; }

    /** Marks the data changed so it is saved. */
    public void method_5431() { this.dirty = true; }

    public boolean method_11015() { return field_11865; }
    public void method_11012() { this.field_11865 = true; }
    public void method_10996() { this.field_11865 = false; }

    /** Reads the saved fields. */
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
    }

    /** Writes the fields to save. */
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
    }

    /** A new compound with the fields written by method_11007. */
    public final class_2487 method_38244(class_7225.class_7874 registryLookup) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registryLookup);
        return nbt;
    }

    /** Data sent to clients with the chunk. */
    public class_2487 method_16887(class_7225.class_7874 registryLookup) { return new class_2487(); }

    /** Packet sent to clients when the block updates, or null. */
    @Nullable
    public class_2596<class_2602> method_38235() { return null; }

    @Override public String toString() { return getClass().getSimpleName() + "@" + field_11867; }
}
