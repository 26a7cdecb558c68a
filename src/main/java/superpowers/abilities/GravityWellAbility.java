/*
 * Implements a gravity ability. Unless the cooldown check blocks it, cast finds enemies in a box
 * grown by radius around the player, marks the edge of that area with a particle ring and scatters
 * falling particles above it. It then gives each enemy a 100-tick amplifier-4 effect, a downward
 * push and a particle burst. The mantle "gravity" boost scales both the reach and the strength of
 * the push. Mastery points are awarded only if someone was caught, and the method returns true
 * regardless.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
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

public class GravityWellAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "gravity_well";
    }

    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_GRAVITY_WELL;
    }

    @Override
    public int getBaseCooldown() {
        return 200;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/gravity_well.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem()))
            return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "gravity");
        // At boost 1.0 the reach is 10 blocks and the push is -3.0 on the vertical axis; boost 2.0
        // gives 20 and -6.0. The negative sign keeps the push pointing down for any positive
        // boost.
        double radius = 10.0 * boost;
        double slamVelocity = -3.0 * boost;

        var targets = world.method_8390(class_1309.class,
                player.method_5829().method_1014(radius), isEnemy);
        world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_23117, class_3419.field_15248, 1.0f, 0.5f);
        // Seventy-two steps of 5 degrees place two particle types on the circle of exactly radius.
        // This outlines the catch area rather than filling it.
        for (int i = 0; i < 360; i += 5) {
            double rad = Math.toRadians(i);
            world.method_14199(class_2398.field_22247, player.method_23317() + Math.cos(rad) * radius,
                    player.method_23318() + 0.2, player.method_23321() + Math.sin(rad) * radius, 2, 0.0, 0.2, 0.0,
                    0.0);
            world.method_14199(class_2398.field_11214, player.method_23317() + Math.cos(rad) * radius,
                    player.method_23318() + 0.2, player.method_23321() + Math.sin(rad) * radius, 1, 0.0, 0.5, 0.0,
                    -0.1);
        }
        // Fifty particles go to random spots 5 blocks above the player. Each random value is
        // centred by subtracting 0.5 and then scaled by 2 * radius, so the spots cover a square as
        // wide as the catch area.
        for (int i = 0; i < 50; i++) {
            world.method_14199(class_2398.field_11214,
                    player.method_23317() + (world.field_9229.method_43058() - 0.5) * (radius * 2),
                    player.method_23318() + 5.0,
                    player.method_23321() + (world.field_9229.method_43058() - 0.5) * (radius * 2), 0, 0.0,
                    -1.0, 0.0, 0.5);
        }
        // The points and per-target work run only for a non-empty list. An empty cast still plays
        // its sound and particles.
        if (!targets.isEmpty()) {
            SuperpowersMod.awardMasteryPoints(player, data, "gravity", 15.0f);
            targets.forEach(t -> {
                t.method_6092(new class_1293(class_1294.field_5909, 100, 4));
                // slamVelocity is passed as the vertical component alongside zeros, so the
                // horizontal motion is left alone.
                t.method_5762(0, slamVelocity, 0);
                t.field_6037 = true;
                // The burst of 20 particles sits 2 blocks above each target, separate from the
                // ring around the player.
                world.method_14199(class_2398.field_11233, t.method_23317(), t.method_23318() + 2.0, t.method_23321(),
                        20, 0.5, 0.5, 0.5, -0.2);
            });
        }
        return true;
    }
}
