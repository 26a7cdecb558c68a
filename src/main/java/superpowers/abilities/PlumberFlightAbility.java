/*
 * Launches the player into flight once the P-Meter is full. After the cooldown check it reads the
 * player's charge from SuperpowersMod.P_METER_CHARGE and refuses with a message below 100.
 * Otherwise it empties the meter, lifts the player half a unit, sets a forward and upward velocity
 * scaled by the plumber multiplier, and adds the player to PLUMBER_FLYERS. It awards 15 plumber
 * mastery points on success.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class PlumberFlightAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "plumber_flight"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_PLUMBER_FLIGHT; }

    @Override
    public int getBaseCooldown() { return 100; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/plumber_flight.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        // A player with no entry counts as 0 charge and is refused. A failed attempt leaves the
        // stored charge as it was.
        int charge = SuperpowersMod.P_METER_CHARGE.getOrDefault(player.method_5667(), 0);
        if (charge < 100) {
            player.method_7353(class_2561.method_43470("§cNot enough speed! Sprint to charge your P-Meter!"), true);
            return false;
        }

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "plumber");

        // The meter is reset before the launch, so the next flight needs a full recharge.
        SuperpowersMod.P_METER_CHARGE.put(player.method_5667(), 0);
        player.method_5814(player.method_23317(), player.method_23318() + 0.5, player.method_23321());

        class_243 look = player.method_5828(1.0f);
        // Only the look's x and z are used, and the vertical speed is a fixed 1.5 times the
        // multiplier whatever the pitch. At multiplier 1, with look x 0.6 and z 0.8, the velocity
        // is (1.2, 1.5, 1.6).
        player.method_18800(look.field_1352 * (2.0 * boost), 1.5 * boost, look.field_1350 * (2.0 * boost));
        player.field_6037 = true;

        SuperpowersMod.PLUMBER_FLYERS.add(player.method_5667());
        
        world.method_8396(null, player.method_24515(), class_3417.field_14702, class_3419.field_15248, 1.0f, 0.8f);
        world.method_14199(class_2398.field_11203, player.method_23317(), player.method_23318(), player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
        SuperpowersMod.awardMasteryPoints(player, data, "plumber", 15.0f);
        return true;
    }
}
