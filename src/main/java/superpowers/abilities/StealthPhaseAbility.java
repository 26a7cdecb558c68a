/*
 * Enters a phase state. It records the player's current position and a zero timer under the
 * player's UUID in SuperpowersMod's maps, then changes the game mode and turns on flight. While an
 * entry point is still recorded, casting again returns false without changing anything.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class StealthPhaseAbility implements SuperpowerAbility {
    @Override public String getId() { return "stealth_phase"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_STEALTH_PHASE; }
    @Override public int getBaseCooldown() { return 1200; }
    @Override public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/stealth_phase.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        if (!SuperpowersMod.PHASE_ENTRY_POINTS.containsKey(player.method_5667())) {
            // The entry position and timer are stored before the game mode changes, keyed by the
            // same UUID.
            SuperpowersMod.PHASE_ENTRY_POINTS.put(player.method_5667(), player.method_19538());
            SuperpowersMod.PHASE_TIMERS.put(player.method_5667(), 0);
            player.method_7336(class_1934.field_9219);
            player.method_31549().field_7478 = true;
            player.method_31549().field_7479 = true;
            // Both ability flags are set first, so the update sent here carries them together.
            player.method_7355();
            // This is the only path that returns true, and it awards 25 mastery points, more than
            // the other stealth casts.
            SuperpowersMod.awardMasteryPoints(player, data, "stealth", 25.0f);
            return true;
        }
        return false;
    }
}
