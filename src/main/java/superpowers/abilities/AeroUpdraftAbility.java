/*
 * Launches the player and nearby enemies straight up. Velocity and radius both scale with the aero
 * multiplier. Points are awarded before targets are searched, so a cast with no enemies nearby
 * still earns them.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class AeroUpdraftAbility implements SuperpowerAbility {
    @Override public String getId() { return "aero_updraft"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_AERO_UPDRAFT; }
    @Override public int getBaseCooldown() { return 100; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/aero_updraft.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "aero");
        // At a boost of 1.0 this adds 2.5 upward velocity and searches 6 blocks horizontally. At
        // 2.0 it adds 5.0 and searches 12.
        double velocity = 2.5 * boost;
        double radius = 6.0 * boost;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14550, class_3419.field_15248, 2.0f, 1.5f);
        // The velocity is added to the current motion, not set. A player already falling gets a
        // smaller net lift.
        player.method_5762(0, velocity, 0);
        // Marks the velocity as modified so the push applied on the server is sent to the player.
        player.field_6037 = true;
        SuperpowersMod.awardMasteryPoints(player, data, "aero", 5.0f);

        // The box grows by radius horizontally but only 2 blocks vertically, so enemies well above
        // or below are missed.
        world.method_8390(class_1309.class, player.method_5829().method_1009(radius, 2.0, radius), isEnemy).forEach(t -> {
            t.method_5762(0, velocity, 0);
            t.field_6037 = true;
            world.method_14199(class_2398.field_11204, t.method_23317(), t.method_23318(), t.method_23321(), 10, 0.5, 0.2, 0.5, 0.2);
        });
        return true;
    }
}
