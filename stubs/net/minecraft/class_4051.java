// Stand-in for Minecraft 1.21 (target predicates), written from this mod's calls.
package net.minecraft;

import java.util.function.Predicate;

/** Which living entities count as targets: alive, within range, passing an optional predicate. */
public class class_4051 {
    public static final class_4051 field_18092 = method_36625();

    private final boolean attackable;
    private double baseMaxDistance = -1.0;
    private Predicate<class_1309> predicate;

    private class_4051(boolean attackable) { this.attackable = attackable; }

    public static class_4051 method_36625() { return new class_4051(true); }

    public class_4051 method_18418(double distance) { this.baseMaxDistance = distance; return this; }
    public class_4051 method_18420(Predicate<class_1309> predicate) { this.predicate = predicate; return this; }

    /**
     * Lighter than Minecraft: no line-of-sight, team or distance-scaling checks, and no two-block
     * minimum range.
     */
    public boolean method_18419(class_1309 tester, class_1309 target) {
        if (tester == target || !target.method_5805()) return false;
        if (predicate != null && !predicate.test(target)) return false;
        if (attackable && target instanceof class_1657 p && (p.method_7325() || p.method_7337())) return false;
        if (tester != null && baseMaxDistance > 0 && tester.method_5858(target) > baseMaxDistance * baseMaxDistance) return false;
        return true;
    }
}
