// Stand-in for Minecraft 1.21 (block shapes and ray casts), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Shape factories. */
public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private class_259() {}

    public static class_265 method_1073() { return EMPTY; }
    public static class_265 method_1077() { return FULL; }

    /** A box shape from block coordinates 0..1. */
    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        // An inverted box gives the empty shape here, whereas Minecraft's VoxelShapes.cuboid
        // throws IllegalArgumentException for it.
        if (x1 >= x2 || y1 >= y2 || z1 >= z2) return EMPTY;
        if (x1 == 0 && y1 == 0 && z1 == 0 && x2 == 1 && y2 == 1 && z2 == 1) return FULL;
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }

    public static class_265 method_1084(class_265 a, class_265 b) {
        if (a.method_1110()) return b;
        if (b.method_1110()) return a;
        List<class_238> out = new ArrayList<>(a.method_1090());
        out.addAll(b.method_1090());
        return new class_265(out);
    }
}
