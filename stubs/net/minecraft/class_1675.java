// Stand-in for Minecraft 1.21 (projectile helpers), written from this mod's calls.
package net.minecraft;

import java.util.function.Predicate;

/** Ray tests against entities. */
public final class class_1675 {
    private class_1675() {}

    /**
     * The entity (other than the one testing) in the box whose grown box the segment from min to max crosses
     * first and that the predicate accepts, within the squared distance; or null.
     */
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box, Predicate<class_1297> predicate, double maxDistanceSq) {
        class_1937 world = entity.method_37908();
        double best = maxDistanceSq;
        class_1297 hit = null;
        class_243 hitPos = null;
        for (class_1297 other : world.method_8333(entity, box, predicate)) {
            class_238 b = other.method_5829().method_1014(0.3);
            java.util.Optional<class_243> p = b.method_992(min, max);
            if (b.method_1006(min)) p = java.util.Optional.of(min);
            if (p.isPresent()) {
                double d = min.method_1025(p.get());
                if (d < best) { best = d; hit = other; hitPos = p.get(); }
            }
        }
        return hit == null ? null : new class_3966(hit, hitPos);
    }
}
