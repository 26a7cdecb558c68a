// Stand-in for Minecraft 1.21 (the map decorations component), written from this mod's calls.
package net.minecraft;

import java.util.Map;
import java.util.Objects;

/** Named decorations drawn on a map stack. */
public final class class_9292 {
    private final Map<String, class_9293> decorations;

    public class_9292(Map<String, class_9293> decorations) { this.decorations = Map.copyOf(decorations); }

    @Override public boolean equals(Object o) { return o instanceof class_9292 d && d.decorations.equals(decorations); }

    @Override public int hashCode() { return decorations.hashCode(); }

    @Override public String toString() { return "MapDecorations" + decorations; }

    /** One decoration: its type (a map decoration type as the game names it), x, z and rotation. */
    public static final class class_9293 {
        private final Object type;
        private final double x;
        private final double z;
        private final float rotation;

        public class_9293(Object type, double x, double z, float rotation) {
            this.type = type;
            this.x = x;
            this.z = z;
            this.rotation = rotation;
        }

        public Object type() { return type; }
        public double x() { return x; }

        @Override public boolean equals(Object o) {
            // Compares x, z and rotation with ==, so 0.0 equals -0.0 and NaN equals nothing; the
            // game's record compares them as Double.compare and Float.compare do.
            return o instanceof class_9293 e && Objects.equals(e.type, type) && e.x == x && e.z == z && e.rotation == rotation;
        }

        @Override public int hashCode() { return Objects.hash(type, x, z, rotation); }

        @Override public String toString() { return "Decoration[" + type + " " + x + "," + z + " rot " + rotation + "]"; }
    }
}
