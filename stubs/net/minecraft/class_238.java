// Stand-in for Minecraft 1.21 (vectors, boxes and hit results), written from this mod's calls.
package net.minecraft;

import java.util.Optional;

/** Axis-aligned box: field_1323/1322/1321 min x/y/z, field_1320/1325/1324 max x/y/z. */
public class class_238 {
    public final double field_1323, field_1322, field_1321;
    public final double field_1320, field_1325, field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2); field_1322 = Math.min(y1, y2); field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2); field_1325 = Math.max(y1, y2); field_1324 = Math.max(z1, z2);
    }
    public class_238(class_243 a, class_243 b) { this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350); }
    /** The unit box of a block. */
    public class_238(class_2338 pos) { this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1); }

    public class_238 method_1014(double r) { return method_1009(r, r, r); }
    public class_238 method_1009(double x, double y, double z) {
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }
    public class_238 method_989(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }
    /** Stretched along the vector (grown on the side it points to). */
    public class_238 method_18804(class_243 v) { return method_1012(v.field_1352, v.field_1351, v.field_1350); }
    public class_238 method_1012(double x, double y, double z) {
        double a = field_1323, b = field_1322, c = field_1321, d = field_1320, e = field_1325, f = field_1324;
        if (x < 0) a += x; else d += x;
        if (y < 0) b += y; else e += y;
        if (z < 0) c += z; else f += z;
        return new class_238(a, b, c, d, e, f);
    }
    public class_243 method_1005() { return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2); }

    public boolean method_994(class_238 o) { return method_1003(o.field_1323, o.field_1322, o.field_1321, o.field_1320, o.field_1325, o.field_1324); }
    public boolean method_1003(double x1, double y1, double z1, double x2, double y2, double z2) {
        return field_1323 < x2 && field_1320 > x1 && field_1322 < y2 && field_1325 > y1 && field_1321 < z2 && field_1324 > z1;
    }
    public boolean method_1006(class_243 p) { return method_1008(p.field_1352, p.field_1351, p.field_1350); }
    public boolean method_1008(double x, double y, double z) {
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }

    /** True when the segment from a to b crosses the box. */
    public boolean method_993(class_243 a, class_243 b) { return method_1006(a) || method_992(a, b).isPresent(); }

    /** Point where the segment from a to b first enters the box. */
    public Optional<class_243> method_992(class_243 a, class_243 b) {
        double t0 = 0.0, t1 = 1.0;
        double[] o = {a.field_1352, a.field_1351, a.field_1350};
        double[] d = {b.field_1352 - a.field_1352, b.field_1351 - a.field_1351, b.field_1350 - a.field_1350};
        double[] mn = {field_1323, field_1322, field_1321};
        double[] mx = {field_1320, field_1325, field_1324};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (o[i] < mn[i] || o[i] > mx[i]) return Optional.empty();
            } else {
                double ta = (mn[i] - o[i]) / d[i], tb = (mx[i] - o[i]) / d[i];
                if (ta > tb) { double t = ta; ta = tb; tb = t; }
                t0 = Math.max(t0, ta); t1 = Math.min(t1, tb);
                if (t0 > t1) return Optional.empty();
            }
        }
        // A start point inside the box leaves t0 at 0, so this stub returns the start point
        // itself. Minecraft's Box.raycast tests only the faces the segment enters through, so it
        // finds no hit from inside the box.
        return Optional.of(new class_243(o[0] + d[0] * t0, o[1] + d[1] * t0, o[2] + d[2] * t0));
    }

    @Override public String toString() {
        return "box[" + field_1323 + ", " + field_1322 + ", " + field_1321 + " -> " + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
