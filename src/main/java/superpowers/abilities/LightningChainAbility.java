/*
 * Chains lightning between enemies. Only when data.masterLightningUnlocked is set and the cooldown
 * allows, it finds a first enemy along the look, strikes it, then jumps again and again to the
 * nearest enemy around the last one that has not been struck yet. Each jump draws a particle beam
 * and strikes the new target. The hitEntities set, shared by the loop, keeps any entity, the
 * caster included, from being struck twice. Success awards 15 lightning mastery points; with no
 * first target it messages the player and returns false without points.
 */
package superpowers.abilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1675;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class LightningChainAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "lightning_chain"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_LIGHTNING_CHAIN; }

    @Override
    public int getBaseCooldown() { return 120; }

    @Override
    public boolean isMastery() { return true; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/lightning_chain.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (!data.masterLightningUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "lightning");
        double initialRange = 32.0 * boost;

        // Entity ray cast along the look vector. The search box is the player's box stretched
        // along the look and grown by 1. Only living entities that pass isEnemy count. The last
        // argument is the squared range, so it grows with the multiplier.
        class_3966 initialTargetHit = class_1675.method_18075(
            player, player.method_33571(), player.method_33571().method_1019(player.method_5828(1.0f).method_1021(initialRange)),
            player.method_5829().method_18804(player.method_5828(1.0f).method_1021(initialRange)).method_1014(1.0),
            (entity) -> entity instanceof class_1309 && isEnemy.test((class_1309) entity), 
            initialRange * initialRange
        );

        if (initialTargetHit instanceof class_3966 eth && eth.method_17782() instanceof class_1309 initialTarget) {
            player.method_7353(class_2561.method_43470("§b[Chain Lightning Initiated]"), true);
            // Math.round is applied to the float product: a multiplier of 1.25 gives 12.5, rounded
            // to 13 jumps, and 1.0 gives 10. The jump radius scales with the same multiplier, so
            // 1.25 gives 20.
            int maxJumps = Math.round(10 * boost);
            double jumpRadius = 16.0 * boost;
            class_1309 currentTarget = initialTarget;
            Set<class_1309> hitEntities = new HashSet<>();
            
            // The caster is put in the set first, so even if isEnemy accepted the player, the
            // chain could never jump back to them.
            hitEntities.add(player);
            hitEntities.add(currentTarget);

            spawnLightning(world, currentTarget);

            // Each pass makes at most one jump, so the chain strikes at most maxJumps entities
            // after the first. It stops early once no candidate is left.
            for(int i = 0; i < maxJumps; i++) {
                class_1309 nextTarget = null;
                
                double maxDistanceSq = Double.MAX_VALUE;
                // Candidates come from the current target's box grown by jumpRadius, so the search
                // area is a cube and not a sphere. The filter drops non-enemies and anything
                // already struck.
                List<class_1309> candidates = world.method_8390(class_1309.class, currentTarget.method_5829().method_1014(jumpRadius), e -> isEnemy.test(e) && !hitEntities.contains(e));

                for (class_1309 candidate : candidates) {
                    double distSq = currentTarget.method_5858(candidate);
                    // Because the test is strict less-than, the first of two equally distant
                    // candidates in list order wins.
                    if (distSq < maxDistanceSq) {
                        maxDistanceSq = distSq;
                        nextTarget = candidate;
                    }
                }

                if (nextTarget == null) break;

                // Both ends of the beam sit at half of each entity's height, so the beam joins the
                // middles of their bodies.
                drawLightningBeam(world, currentTarget.method_19538().method_1031(0, currentTarget.method_17682()/2.0f, 0), nextTarget.method_19538().method_1031(0, nextTarget.method_17682()/2.0f, 0));
                spawnLightning(world, nextTarget);
                
                hitEntities.add(nextTarget);
                currentTarget = nextTarget;
            }
            
            SuperpowersMod.awardMasteryPoints(player, data, "lightning", 15.0f);
            return true;
        } else {
            player.method_7353(class_2561.method_43470("§cNo initial target found for Chain Lightning!"), true);
            return false;
        }
    }

    /**
     * Places one bolt at the target's position; nothing is spawned if entity creation returns
     * null.
     */
    private void spawnLightning(class_3218 world, class_1309 target) {
        class_1538 bolt = class_1299.field_6112.method_5883(world);
        if (bolt != null) {
            bolt.method_29495(target.method_19538());
            world.method_8649(bolt);
        }
    }

    /**
     * Walks from start toward end in steps of 0.5 and emits 2 particles per step, so a distance of
     * 5 gives points at 0 through 4.5, ten in all. When start equals end the loop never runs, so
     * the zero-length direction is never used.
     */
    private void drawLightningBeam(class_3218 world, class_243 start, class_243 end) {
        double distance = start.method_1022(end);
        class_243 direction = end.method_1020(start).method_1029();
        for (double d = 0; d < distance; d += 0.5) {
            class_243 pos = start.method_1019(direction.method_1021(d));
            world.method_14199(class_2398.field_29644, pos.field_1352, pos.field_1351, pos.field_1350, 2, 0.1, 0.1, 0.1, 0.05);
        }
    }
}
