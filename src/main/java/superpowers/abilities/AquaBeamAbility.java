/*
 * Fires a chaining water beam. The first target is the enemy nearest the caster inside a box swept
 * along the look direction. The beam then jumps repeatedly to the nearest unhit enemy within 12
 * blocks of the last target. Each hop draws a particle line with drawAquaBeam and deals the same
 * damage. The method returns false, with no sound and no points, when there is no first target.
 */
package superpowers.abilities;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class AquaBeamAbility implements SuperpowerAbility {
    @Override public String getId() { return "aqua_beam"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_AQUA_BEAM; }
    @Override public int getBaseCooldown() { return 40; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/aqua_beam.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "aqua");
        double range = 40.0 * boost;
        float damage = 12.0f * boost;
        // Jumps are counted after the first hit. A boost of 1.0 gives 2 jumps and up to 3 targets;
        // 1.5 gives 3 jumps.
        int maxJumps = Math.round(2.0f * boost);

        class_243 start = player.method_33571();
        class_243 look = player.method_5828(1.0f);
        // The box is the player's box stretched by look*range and grown by 2. It is axis-aligned,
        // so enemies beside the line can be picked.
        class_238 searchBox = player.method_5829().method_18804(look.method_1021(range)).method_1014(2.0);

        class_1309 initialTarget = null;
        double closestDist = Double.MAX_VALUE;

        for (class_1309 candidate : world.method_8390(class_1309.class, searchBox, isEnemy)) {
            // Squared distances are compared directly, since ordering is unchanged by omitting the
            // square root.
            double dist = candidate.method_5858(player);
            if (dist < closestDist) {
                closestDist = dist;
                initialTarget = candidate;
            }
        }

        if (initialTarget != null) {
            Set<class_1309> hitTargets = new HashSet<>();
            // The caster is seeded into the hit set so the chain can never jump back to the
            // player, even if the enemy predicate accepts it.
            hitTargets.add(player);

            class_1309 currentTarget = initialTarget;
            hitTargets.add(currentTarget);

            drawAquaBeam(world, start, currentTarget.method_33571());
            currentTarget.method_5643(player.method_48923().method_48815(player, player), damage);

            for (int i = 0; i < maxJumps; i++) {
                class_1309 nextTarget = null;
                double closestJumpDist = Double.MAX_VALUE;

                // The filter rejects targets already hit, so no enemy takes damage twice in one
                // cast.
                for (class_1309 candidate : world.method_8390(
                        class_1309.class,
                        currentTarget.method_5829().method_1014(12.0),
                        e -> isEnemy.test(e) && !hitTargets.contains(e))) {

                    double d = currentTarget.method_5858(candidate);
                    if (d < closestJumpDist) {
                        closestJumpDist = d;
                        nextTarget = candidate;
                    }
                }

                // The chain ends early once no unhit enemy is within 12 blocks. It can therefore
                // stop after fewer than maxJumps hops.
                if (nextTarget == null) break;

                drawAquaBeam(world, currentTarget.method_33571(), nextTarget.method_33571());
                nextTarget.method_5643(player.method_48923().method_48815(player, player), damage);

                hitTargets.add(nextTarget);
                currentTarget = nextTarget;
            }

            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14880, class_3419.field_15248, 1.0f, 2.0f);
            SuperpowersMod.awardMasteryPoints(player, data, "aqua", 10.0f);
            return true;
        }

        return false;
    }

    private void drawAquaBeam(class_3218 world, class_243 start, class_243 end) {
        double dist = start.method_1022(end);
        // When start equals end, dist is 0, so the loop below never runs and the direction is
        // never used.
        class_243 dir = end.method_1020(start).method_1029();

        // Places the main particle every 0.3 blocks. A 3-block hop gives 10 steps.
        for (double i = 0; i < dist; i += 0.3) {
            class_243 step = start.method_1019(dir.method_1021(i));
            world.method_14199(class_2398.field_29644, step.field_1352, step.field_1351, step.field_1350, 1, 0.05, 0.05, 0.05, 0.0);
            // In exact arithmetic this is true at 0, 0.6, 1.2 and so on, so the second particle
            // appears on about every other step. Accumulated floating-point error in i can shift
            // which steps pass.
            if (i % 0.6 < 0.3) {
                world.method_14199(class_2398.field_11241, step.field_1352, step.field_1351, step.field_1350, 1, 0.1, 0.1, 0.1, 0.0);
            }
        }
    }
}
