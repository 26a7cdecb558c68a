package superpowers;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

/**
 * Shared PvP checks that abilities consult before affecting a target.
 */
public final class PvpRules {
    private PvpRules() {}

    /** Whether this ability hit should be suppressed (no damage, no statuses, no projectile). */
    public static boolean isAbilityProtected(class_1297 caster, class_1297 target) {
        // Teammates of the caster are always protected.
        if (caster != null && caster.method_5722(target)) return true;
        // Past the teammate check, a target that is not a player, or is the caster itself, is
        // never protected.
        return powersBlockedOn(caster, target);
    }

    /**
     * Is an ability from {@code caster} not allowed to do anything to {@code target}?
     * When abilities may not affect players, other players are only reachable inside a shared arena.
     */
    public static boolean powersBlockedOn(class_1297 caster, class_1297 target) {
        // When the config lets abilities affect players, nothing is blocked here, even outside
        // arenas.
        if (SuperpowersConfig.INSTANCE.abilitiesAffectPlayers) return false;
        return target instanceof class_1657 && caster != target && !ArenaZones.sameArena(caster, target);
    }
}
