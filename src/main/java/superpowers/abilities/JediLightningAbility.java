/*
 * Fires chained lightning. After paying Force energy, every living entity that isEnemy accepts in
 * a box ahead of the player takes a 6-damage hit, and from each one the bolt jumps up to three
 * times to the nearest not-yet-hit enemy for 4 damage. cast drives the flow: findNextChainTarget
 * picks each jump, processLightningHit deals damage, adds an effect and sound and records the
 * entity, and drawLightningBeam draws the particle line between two points. One hitEntities set,
 * seeded with the caster, is shared by every chain in a cast, so no chain jump lands on an entity
 * already struck.
 */
package superpowers.abilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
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
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

public class JediLightningAbility implements SuperpowerAbility {
    @Override public String getId() { return "jedi_lightning"; }
    @Override public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_JEDI_LIGHTNING;
    }
    @Override public int getBaseCooldown() { return 5; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/jedi_lightning.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        int cost = SuperpowersConfig.INSTANCE.jediLightningCost;
        if (data.forceEnergy >= cost) {
            data.forceEnergy -= cost;
            float boost = InfusedMantleItem.getAbilityMultiplier(player, "jedi");
            // At boost 1.0 the first reach is 12 and the chain radius 8. At 2.0 they become 24 and
            // 16.
            double initialRange = 12.0 * boost;
            double chainRange = 8.0 * boost;

            // Beams start from method_33571 lowered by 0.3 on the y axis.
            class_243 start = player.method_33571().method_1023(0, 0.3, 0);
            class_243 look = player.method_5828(1.0F);

            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14865, class_3419.field_15248, 0.8f, 2.0f);

            Set<class_1309> hitEntities = new HashSet<>();
            // Seeding the set with the caster keeps findNextChainTarget from jumping back to the
            // player, even if isEnemy would accept the player.
            hitEntities.add(player);
            List<class_1309> initialTargets = world.method_8390(class_1309.class, player.method_5829().method_18804(look.method_1021(initialRange)).method_1014(2.0), isEnemy);
            // Initial targets are not checked against hitEntities. An entity already reached by an
            // earlier chain still takes the 6-damage hit when its turn in this list comes. Only
            // chain jumps skip entities already hit.
            for (class_1309 target : initialTargets) {
                drawLightningBeam(world, start, target.method_33571());
                processLightningHit(world, player, target, 6.0f, hitEntities);
                // Chain up to three further jumps from each initial target
                class_1309 current = target;
                // Example: initial target A with enemies B and C nearby. The chain goes to B
                // (nearest unhit to A), then to C (nearest unhit to B), and stops early once no
                // unhit enemy lies within chainRange of the current entity.
                for (int i = 0; i < 3; i++) {
                    class_1309 next = findNextChainTarget(world, current, chainRange, isEnemy, hitEntities);
                    if (next == null) break;
                    drawLightningBeam(world, current.method_33571(), next.method_33571());
                    processLightningHit(world, player, next, 4.0f, hitEntities);
                    current = next;
                }
            }
            SuperpowersMod.awardMasteryPoints(player, data, "jedi", 2.0f);
            return true;
        } else {
            player.method_7353(class_2561.method_43470("§c[Not enough Force Energy!]"), true);
            return false;
        }
    }

    /**
     * The target joins hitEntities after the damage call, whatever that call does, so it is
     * excluded from every later jump in this cast.
     */
    private void processLightningHit(class_3218 world, class_3222 player, class_1309 target, float damage, Set<class_1309> hitEntities) {
        target.method_5643(player.method_48923().method_48815(player, player), damage);
        // The effect lasts 40 ticks at amplifier 2.
        target.method_6092(new class_1293(class_1294.field_5909, 40, 2));
        world.method_8396(null, target.method_24515(), class_3417.field_14956, class_3419.field_15248, 0.5f, 2.0f);
        hitEntities.add(target);
    }

    /**
     * Returns null when no candidate qualifies, which makes cast break out of the chain. The
     * search box is source's box grown by radius on every side, and ties on method_5858 keep the
     * first candidate found.
     */
    private class_1309 findNextChainTarget(class_3218 world, class_1309 source, double radius, Predicate<class_1309> isEnemy, Set<class_1309> hitEntities) {
        List<class_1309> candidates = world.method_8390(class_1309.class, source.method_5829().method_1014(radius), candidate -> isEnemy.test(candidate) && !hitEntities.contains(candidate));
        class_1309 closest = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1309 e : candidates) {
            double d = source.method_5858(e);
            if (d < bestDist) {
                bestDist = d;
                closest = e;
            }
        }
        return closest;
    }

    private void drawLightningBeam(class_3218 world, class_243 start, class_243 end) {
        // Walks from start toward end in 0.4-block steps, so a 4-block beam gets about ten
        // particle positions. If start equals end, dist is 0 and the loop body never runs.
        double dist = start.method_1022(end);
        class_243 dir = end.method_1020(start).method_1029();
        for (double d = 0; d < dist; d += 0.4) {
            class_243 pos = start.method_1019(dir.method_1021(d));
            // One jittered point is computed per step and reused by all three particle calls
            // below.
            double jitterX = (world.field_9229.method_43058() - 0.5) * 0.3;
            double jitterY = (world.field_9229.method_43058() - 0.5) * 0.3;
            double jitterZ = (world.field_9229.method_43058() - 0.5) * 0.3;

            world.method_14199(class_2398.field_29644, pos.field_1352 + jitterX, pos.field_1351 + jitterY, pos.field_1350 + jitterZ, 2, 0.05, 0.05, 0.05, 0.01);
            // method_43048(5) and method_43048(8) are rolled separately, so the two extra particle
            // kinds appear independently at that same point.
            if (world.field_9229.method_43048(5) == 0) {
                world.method_14199(class_2398.field_17909, pos.field_1352 + jitterX, pos.field_1351 + jitterY, pos.field_1350 + jitterZ, 1, 0, 0, 0, 0);
            }
            if (world.field_9229.method_43048(8) == 0) {
                world.method_14199(class_2398.field_28479, pos.field_1352 + jitterX, pos.field_1351 + jitterY, pos.field_1350 + jitterZ, 1, 0, 0, 0, 0);
            }
        }
    }
}
