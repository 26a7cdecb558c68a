/*
 * Answers whether entities stand inside an active arena, where each arena is a circle of the
 * configured radius around a core block position kept in ACTIVE_ARENAS. All three queries return
 * false or null when the arena system is disabled in SuperpowersConfig or no arena is active, and
 * they share the horizontal test in within. The maps are concurrent, so other code may add or
 * remove arenas while these loops run.
 */
package superpowers;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_2338;

public final class ArenaZones {
    private ArenaZones() {}

    /**
     * Keys are the core positions that within tests against; the Long values are not read here.
     */
    public static final Map<class_2338, Long> ACTIVE_ARENAS = new ConcurrentHashMap<>();

    public static final Set<UUID> INSIDE = ConcurrentHashMap.newKeySet();

    /**
     * Optional display names per core; nameAt treats a missing or empty name as no name.
     */
    public static final Map<class_2338, String> ARENA_NAMES = new ConcurrentHashMap<>();

    private static double radiusSq() {
        double r = SuperpowersConfig.INSTANCE.arenaRadius;
        return r * r;
    }

    public static boolean isInArena(final class_1297 e) {
        if (e == null || !SuperpowersConfig.INSTANCE.arenaSystemEnabled || ACTIVE_ARENAS.isEmpty()) {
            return false;
        }
        final double rSq = radiusSq();
        for (class_2338 core : ACTIVE_ARENAS.keySet()) {
            if (within(e, core, rSq)) return true;
        }
        return false;
    }

    /**
     * Both entities must lie in the circle of the same core; being in two different arenas gives
     * false.
     */
    public static boolean sameArena(final class_1297 a, final class_1297 b) {
        if (a == null || b == null || !SuperpowersConfig.INSTANCE.arenaSystemEnabled || ACTIVE_ARENAS.isEmpty()) {
            return false;
        }
        final double rSq = radiusSq();
        for (class_2338 core : ACTIVE_ARENAS.keySet()) {
            if (within(a, core, rSq) && within(b, core, rSq)) return true;
        }
        return false;
    }

    /**
     * With overlapping arenas, the first matching core in iteration order decides the result. A
     * match without a name returns null even if another containing core has a name.
     */
    public static String nameAt(final class_1297 e) {
        if (e == null || !SuperpowersConfig.INSTANCE.arenaSystemEnabled || ACTIVE_ARENAS.isEmpty()) {
            return null;
        }
        final double rSq = radiusSq();
        for (class_2338 core : ACTIVE_ARENAS.keySet()) {
            if (within(e, core, rSq)) {
                final String n = ARENA_NAMES.get(core);
                return (n != null && !n.isEmpty()) ? n : null;
            }
        }
        return null;
    }

    /**
     * Only x and z count, measured from the centre of the core block, so height is ignored.
     * Example: core at (0, y, 0), radius 10, entity at x 6.5 and z 8.5 gives dx 6 and dz 8; 100 ≤
     * 100, so the entity is inside.
     */
    private static boolean within(final class_1297 e, final class_2338 core, final double rSq) {
        final double dx = e.method_23317() - (core.method_10263() + 0.5);
        final double dz = e.method_23321() - (core.method_10260() + 0.5);
        return dx * dx + dz * dz <= rSq;
    }
}
