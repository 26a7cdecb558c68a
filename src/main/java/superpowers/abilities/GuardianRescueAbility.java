/*
 * Implements a team ability with two modes chosen by a check on the player's state. One mode moves
 * the player to the nearest teammate, with sound and particles at both ends. The other reports
 * that teammate's name, distance and block position in chat. getBaseCooldown is 0 because each
 * branch sets its own cooldown through SuperpowersMod.applyCooldown: 1200 ticks for the move and
 * 100 for the report. Both successful modes award the same mastery points.
 */
package superpowers.abilities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class GuardianRescueAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "guardian_rescue";
    }

    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_GUARDIAN_RESCUE;
    }

    @Override
    public int getBaseCooldown() {
        return 0;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/guardian_rescue.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem()))
            return false;

        // The player is excluded explicitly, so someone alone on a team gets the failure message
        // rather than targeting themselves.
        var teammates = world.method_18766(p -> p != player && player.method_5722(p));
        if (teammates.isEmpty()) {
            player.method_7353(class_2561.method_43470(
                    "\u00a7c[Guardian Rescue Failed: No Teammates Found]"), true);
            // Failure sets no cooldown, so the player can try again immediately.
            return false;
        }
        // Comparing squared distances picks the same nearest teammate as true distances, without
        // taking a square root for every candidate.
        var nearestTeammate = teammates.stream().min(
                Comparator.comparingDouble(p -> p.method_5858(player)));
        if (nearestTeammate.isPresent()) {
            var target = nearestTeammate.get();
            // The root is taken once for display only. The locator message truncates it with an
            // int cast, so 12.9 shows as 12.
            double distance = Math.sqrt(player.method_5858(target));

            if (player.method_5715()) {
                // TEAMMATE TELEPORTATION
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
                world.method_14199(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0,
                        player.method_23321(), 40, 0.5, 0.5, 0.5, 0.1);
                // The player's own two rotation values are passed back in, so only the position is
                // taken from target.
                player.method_14251(world, target.method_23317(), target.method_23318(),
                        target.method_23321(), player.method_36454(), player.method_36455());

                // Effects at destination
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
                // The effects repeat after the move because the player's position is re-read,
                // which places them at the destination rather than the start.
                world.method_14199(class_2398.field_11214, player.method_23317(), player.method_23318() + 1.0,
                        player.method_23321(), 40, 0.5, 0.5, 0.5, 0.1);

                player.method_7353(
                        class_2561.method_43470("\u00a7d[Guardian Rescue: Teleported to "
                                + target.method_5477().getString() + "]"),
                        true);
                // The longer 1200-tick cooldown applies only to the move branch.
                SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_GUARDIAN_RESCUE, 1200);
            } else {
                // TEAMMATE LOCATOR
                player.method_7353(class_2561.method_43470("\u00a7b[Guardian Locate: "
                        + target.method_5477().getString() + " is " + (int) distance + "m away at X: "
                        + target.method_31477() + " Y: " + target.method_31478() + " Z: "
                        + target.method_31479() + "]"), false);
                world.method_8396(null, player.method_24515(),
                        class_3417.field_26980, class_3419.field_15248, 1.0f, 1.5f);
                // The report branch uses a short 100-tick cooldown, so locating can be repeated
                // far more often than moving.
                SuperpowersMod.applyCooldown(player, SuperpowersMod.CD_GUARDIAN_RESCUE, 100);
            }

            // Both branches award the same 2 points, whatever the distance.
            SuperpowersMod.awardMasteryPoints(player, data, "guardian", 2.0f);

            return true;
        }
        return false;
    }
}
