// Stand-in for Minecraft 1.21 (block positions and vectors), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Immutable block position; {@link class_2339} is the mutable one. */
public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public class_2338(int x, int y, int z) { super(x, y, z); }

    /** Block containing the point (floor of each coordinate). */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public static class_2338 method_49638(class_243 v) { return method_49637(v.field_1352, v.field_1351, v.field_1350); }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }
    public class_2338 method_10079(class_2350 d, int n) {
        return method_10069(d.method_10148() * n, d.method_10164() * n, d.method_10165() * n);
    }
    public class_2338 method_10093(class_2350 d) { return method_10079(d, 1); }
    public class_2338 method_10084() { return method_10086(1); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10074() { return method_10087(1); }
    public class_2338 method_10087(int n) { return method_10069(0, -n, 0); }
    public class_2338 method_10095() { return method_10093(class_2350.field_11043); }
    public class_2338 method_10072() { return method_10093(class_2350.field_11035); }
    public class_2338 method_10078() { return method_10093(class_2350.field_11034); }
    public class_2338 method_10067() { return method_10093(class_2350.field_11039); }

    public class_2338 method_10062() { return this; }

    /** Packs the position into one long (26 bits x, 26 bits z, 12 bits y). */
    public long method_10063() {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (long) (y & 0xFFF);
    }

    /** Centre of the block. */
    public class_243 method_46558() { return class_243.method_24953(this); }

    /** Manhattan distance. */
    public int method_19455(class_2382 o) {
        return Math.abs(x - o.method_10263()) + Math.abs(y - o.method_10264()) + Math.abs(z - o.method_10260());
    }
    /** True when the squared distance between block centres is below distance squared. */
    public boolean method_19771(class_2382 o, double distance) {
        return method_10262(o) < distance * distance;
    }
    public double method_10262(class_2382 o) {
        double dx = x - o.method_10263(), dy = y - o.method_10264(), dz = z - o.method_10260();
        return dx * dx + dy * dy + dz * dz;
    }

    /** Every position in the box spanned by the two corners (each yielded as its own immutable position). */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        // Builds the whole list at once, a new position each, with y outermost; Minecraft's
        // version is lazy, reuses one mutable position (so callers must call method_10062 to keep
        // one) and steps x, then y, then z.
        int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
        int x1 = Math.max(a.x, b.x), y1 = Math.max(a.y, b.y), z1 = Math.max(a.z, b.z);
        List<class_2338> out = new ArrayList<>();
        for (int yy = y0; yy <= y1; yy++)
            for (int zz = z0; zz <= z1; zz++)
                for (int xx = x0; xx <= x1; xx++) out.add(new class_2338(xx, yy, zz));
        return out;
    }

    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }
        public class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public class_2339 method_10102(double x, double y, double z) {
            return method_10103((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }
        @Override public class_2338 method_10062() { return new class_2338(x, y, z); }
    }
}
