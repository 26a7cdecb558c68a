// Stand-in for Minecraft 1.21 (NbtComponent, the custom-data component), written from this mod's calls.
package net.minecraft;

import com.mojang.serialization.Codec;

/** An NBT compound held by a stack. It keeps its own copy, so it cannot be changed from outside. */
public final class class_9279 {
    /** DEFAULT: the empty one */
    public static final class_9279 field_49302 = new class_9279(new class_2487());
    /**
     * Copies both ways; the game's codec wraps and unwraps the held compound without copying.
     */
    public static final Codec<class_9279> CODEC = class_2487.field_25128.xmap(class_9279::method_57456, class_9279::method_57461);

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    /** of(nbt): a copy of it */
    public static class_9279 method_57456(class_2487 nbt) { return new class_9279(nbt.copy()); }

    /** copyNbt */
    public class_2487 method_57461() { return nbt.copy(); }

    /** The compound, as a copy (the stand-in never hands out the held one). */
    public class_2487 method_57463() { return nbt.copy(); }

    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.nbt.equals(nbt); }

    @Override public int hashCode() { return nbt.hashCode(); }

    @Override public String toString() { return nbt.toString(); }
}
