/*
 * A two-step jump tracked by player UUID in SuperpowersMod.SONIC_CHARGE_TIMERS. The first cast
 * creates a charge entry at 0 and returns false. A later cast launches the caster upward only if
 * that entry holds 100 or more. A successful launch removes the entry, adds the player to
 * SONIC_JUMPERS and awards 15 "sonic" mastery points.
 */
package superpowers.abilities;

import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class SonicJumpAbility implements SuperpowerAbility {
    @Override public String getId() { return "sonic_jump"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_SONIC_JUMP; }
    @Override public int getBaseCooldown() { return 100; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/sonic_jump.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // The cooldown check comes before the charge logic, so a cast during cooldown neither
        // starts nor consumes a charge.
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        UUID uuid = player.method_5667();
        if (!SuperpowersMod.SONIC_CHARGE_TIMERS.containsKey(uuid)) {
            // First cast only starts charging; the jump fires on a later cast
            SuperpowersMod.SONIC_CHARGE_TIMERS.put(uuid, 0);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_37351, class_3419.field_15248, 1.0f, 0.5f);
            player.method_7353(class_2561.method_43470("§3[Sonic Jump: Charging...]"), true);
            return false;
        } else {
            // This method only stores 0 and reads the value; it never raises it. The 100 threshold
            // is met only if the entry is advanced outside this class.
            int charge = SuperpowersMod.SONIC_CHARGE_TIMERS.get(uuid);
            if (charge >= 100) {

                // The entry is removed before launching, so the next cast starts a fresh charge at
                // 0 instead of jumping again.
                SuperpowersMod.SONIC_CHARGE_TIMERS.remove(uuid);
                float boost = InfusedMantleItem.getAbilityMultiplier(player, "sonic");
                // This adds 2.5*boost of vertical velocity, then sets field_6037 to true.
                // SpeedDashAbility uses the same pairing after changing velocity.
                player.method_5762(0, 2.5 * boost, 0);
                player.field_6037 = true;
                SuperpowersMod.SONIC_JUMPERS.add(uuid);

                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14610, class_3419.field_15248, 1.0f, 0.5f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38075, class_3419.field_15248, 1.0f, 1.5f);

                SuperpowersMod.awardMasteryPoints(player, data, "sonic", 15.0f);

                return true;
            } else {
                // A charge below 100 leaves the entry untouched, so progress carries over to the
                // next attempt.
                player.method_7353(class_2561.method_43470("§c[Sonic Jump: Energy not fully charged!]"), true);
                return false;
            }
        }
    }
}
