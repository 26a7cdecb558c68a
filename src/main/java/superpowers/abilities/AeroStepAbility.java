/*
 * Toggles a "cloud step" mode, stored as the "cloud_step_mode" tag on the player. It requires
 * data.masterAeroUnlocked, which is checked before the cooldown. Turning the mode on resets the
 * player's counter in SuperpowersMod.AERO_JUMPS and forces flight off. Turning it off only removes
 * the tag. Both branches return true.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class AeroStepAbility implements SuperpowerAbility {
    @Override public String getId() { return "aero_step"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_AERO_STEP; }
    @Override public int getBaseCooldown() { return 10; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/aero_step.png"); }
    @Override public boolean isMastery() { return true; }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (!data.masterAeroUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        // The presence of the tag is the only state this toggle reads, so adding or removing the
        // tag elsewhere flips the mode.
        if (player.method_5752().contains("cloud_step_mode")) {
            player.method_5738("cloud_step_mode");
            player.method_7353(class_2561.method_43470("§c[Cloud Step Mode: OFF]"), true);
        } else {
            player.method_5780("cloud_step_mode");
            // The counter is keyed by the player's UUID and restarts at 0 on each activation.
            SuperpowersMod.AERO_JUMPS.put(player.method_5667(), 0);

            // FORCE DISABLE FLIGHT IF ITS ACTIVE
            if (data.flightActive) {
                // Clears the PowerData flag and both ability flags together, so that the stored
                // state and the player's abilities agree.
                data.flightActive = false;
                player.method_31549().field_7478 = false;
                player.method_31549().field_7479 = false;
                // Sends the changed abilities after both flags have been written.
                player.method_7355();
            }

            player.method_7353(class_2561.method_43470("§b[Cloud Step Mode: ON (Flight Disabled)]"), true);
        }
        return true;
    }
}
