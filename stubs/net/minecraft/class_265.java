// Stand-in for Minecraft 1.21 (block shapes and ray casts), written from this mod's calls.
package net.minecraft;

import java.util.List;
import org.jetbrains.annotations.Nullable;

/** A block shape: boxes in the block's own 0..1 coordinates. */
public final class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean method_1110() { return boxes.isEmpty(); }
    public List<class_238> method_1090() { return boxes; }

    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double a = Double.MAX_VALUE, b = Double.MAX_VALUE, c = Double.MAX_VALUE, d = -Double.MAX_VALUE, e = -Double.MAX_VALUE, f = -Double.MAX_VALUE;
        for (class_238 x : boxes) {
            a = Math.min(a, x.field_1323); b = Math.min(b, x.field_1322); c = Math.min(c, x.field_1321);
            d = Math.max(d, x.field_1320); e = Math.max(e, x.field_1325); f = Math.max(f, x.field_1324);
        }
        return new class_238(a, b, c, d, e, f);
    }

    /** Where the segment from start to end first meets the shape placed at pos, or null. */
    @Nullable
    public class_3965 method_1092(class_243 start, class_243 end, class_2338 pos) {
        class_3965 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_238 b : boxes) {
            class_238 placed = b.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260());
            // Tests start itself here; Minecraft returns null for a near-zero-length segment and
            // tests a point nudged slightly along it.
            if (placed.method_1006(start)) {
                return new class_3965(start, class_2350.method_10142(start.field_1352 - end.field_1352, start.field_1351 - end.field_1351, start.field_1350 - end.field_1350), pos, true);
            }
            var hit = placed.method_992(start, end);
            if (hit.isEmpty()) continue;
            class_243 p = hit.get();
            double d = p.method_1025(start);
            if (d < bestDist) {
                bestDist = d;
                best = new class_3965(p, faceAt(placed, p), pos, false);
            }
        }
        return best;
    }

    private static class_2350 faceAt(class_238 b, class_243 p) {
        double eps = 1.0E-6;
        if (Math.abs(p.field_1352 - b.field_1323) < eps) return class_2350.field_11039;
        if (Math.abs(p.field_1352 - b.field_1320) < eps) return class_2350.field_11034;
        if (Math.abs(p.field_1351 - b.field_1322) < eps) return class_2350.field_11033;
        if (Math.abs(p.field_1351 - b.field_1325) < eps) return class_2350.field_11036;
        if (Math.abs(p.field_1350 - b.field_1321) < eps) return class_2350.field_11043;
        return class_2350.field_11035;
    }

    /**
     * Compares boxes in order here; Minecraft's shapes keep Object's identity equals.
     */
    @Override public boolean equals(Object o) {
        if (!(o instanceof class_265 s) || s.boxes.size() != boxes.size()) return false;
        for (int i = 0; i < boxes.size(); i++) if (!sameBox(boxes.get(i), s.boxes.get(i))) return false;
        return true;
    }
    private static boolean sameBox(class_238 a, class_238 b) {
        return a.field_1323 == b.field_1323 && a.field_1322 == b.field_1322 && a.field_1321 == b.field_1321
                && a.field_1320 == b.field_1320 && a.field_1325 == b.field_1325 && a.field_1324 == b.field_1324;
    }
    @Override public int hashCode() { return boxes.size(); }
    @Override public String toString() { return "Shape" + boxes; }
}
