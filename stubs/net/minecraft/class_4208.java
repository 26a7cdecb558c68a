// Stand-in for Minecraft 1.21 (GlobalPos), written from this mod's calls.
package net.minecraft;

import java.util.Objects;

/** A block position in one dimension (world key). */
public final class class_4208 {
    private final class_5321<class_1937> dimension;
    private final class_2338 pos;

    private class_4208(class_5321<class_1937> dimension, class_2338 pos) {
        this.dimension = dimension;
        this.pos = pos;
    }

    /** create(dimension, pos) */
    public static class_4208 method_19443(class_5321<class_1937> dimension, class_2338 pos) { return new class_4208(dimension, pos); }

    /** dimension() */
    public class_5321<class_1937> comp_2207() { return dimension; }

    /** pos() */
    public class_2338 comp_2208() { return pos; }

    @Override public boolean equals(Object o) { return o instanceof class_4208 g && g.dimension.equals(dimension) && g.pos.equals(pos); }

    @Override public int hashCode() { return Objects.hash(dimension, pos); }

    /**
     * Prints the bare dimension id; Minecraft prints the full registry key here.
     */
    @Override public String toString() { return dimension.method_29177() + " " + pos; }
}
