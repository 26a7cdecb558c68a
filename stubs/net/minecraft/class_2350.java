// Stand-in for Minecraft 1.21 (block positions and vectors), written from this mod's calls.
package net.minecraft;

/** The six block faces. */
public enum class_2350 {
    field_11033(0, -1, 0, class_2351.field_11052, -1), // down
    field_11036(0, 1, 0, class_2351.field_11052, -1),  // up
    field_11043(0, 0, -1, class_2351.field_11051, 2),  // north
    field_11035(0, 0, 1, class_2351.field_11051, 0),   // south
    field_11039(-1, 0, 0, class_2351.field_11048, 1),  // west
    field_11034(1, 0, 0, class_2351.field_11048, 3);   // east

    private final int dx, dy, dz, horizontal;
    private final class_2351 axis;

    class_2350(int dx, int dy, int dz, class_2351 axis, int horizontal) {
        this.dx = dx; this.dy = dy; this.dz = dz; this.axis = axis; this.horizontal = horizontal;
    }

    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }
    public class_2382 method_10163() { return new class_2382(dx, dy, dz); }
    public class_2351 method_10166() { return axis; }
    /** Yaw of a horizontal direction (south 0, west 90, north 180, east 270). */
    public float method_10144() { return (float) ((horizontal & 3) * 90); }

    public class_2350 method_10153() {
        switch (this) {
            case field_11033: return field_11036;
            case field_11036: return field_11033;
            case field_11043: return field_11035;
            case field_11035: return field_11043;
            case field_11039: return field_11034;
            default: return field_11039;
        }
    }

    /** The direction closest to the vector. */
    public static class_2350 method_10142(double x, double y, double z) {
        // A zero vector gives field_11033 here, as 0 beats the -MAX start; Minecraft's starts from
        // a tiny positive bound and so keeps north.
        class_2350 best = field_11043;
        double bestDot = -Double.MAX_VALUE;
        for (class_2350 d : values()) {
            double dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    public static class_2350 method_10139(int horizontal) {
        // Wraps negatives with floorMod, so -1 gives east; Minecraft takes the absolute remainder,
        // so -1 gives west there.
        int h = Math.floorMod(horizontal, 4);
        for (class_2350 d : values()) if (d.horizontal == h) return d;
        return field_11043;
    }
    /** Horizontal direction for a yaw in degrees. */
    public static class_2350 method_10150(double yaw) { return method_10139((int) Math.floor(yaw / 90.0 + 0.5)); }

    /** The directions ordered by how closely they match where the entity looks (nearest first). */
    public static class_2350[] method_10159(class_1297 entity) {
        class_243 look = entity.method_5828(1.0f);
        double lx = look.field_1352, ly = look.field_1351, lz = look.field_1350;
        class_2350[] out = values().clone();
        java.util.Arrays.sort(out, (a, b) -> Double.compare(
                -(a.dx * lx + a.dy * ly + a.dz * lz), -(b.dx * lx + b.dy * ly + b.dz * lz)));
        return out;
    }

    public enum class_2351 {
        field_11048, // x
        field_11052, // y
        field_11051; // z

        public boolean method_10179() { return this != field_11052; }
    }
}
