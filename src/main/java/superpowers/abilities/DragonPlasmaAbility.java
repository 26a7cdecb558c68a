/*
 * Fires an instant plasma bolt while the player rides a "dragon_mount"-tagged vehicle. A block
 * raycast of up to 100 blocks, starting just below the eyes, finds the impact point.
 * drawJaggedBolt then traces a jittered particle line to that point, and the impact gets sounds,
 * particles and a spherical blast. Enemies inside the blast take damage and are knocked away from
 * the impact, both scaled by the mantle multiplier.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1593;
import net.minecraft.class_1792;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class DragonPlasmaAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "dragon_plasma"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_DRAGON_PLASMA; }

    @Override
    public int getBaseCooldown() { return 120; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/dragon_plasma.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_5854() instanceof class_1593 wyvern && wyvern.method_5752().contains("dragon_mount")) {
            if (player.method_7357().method_7904(getCooldownItem())) return false;

            float multi = InfusedMantleItem.getAbilityMultiplier(player, "dragon");
            double blastRadius = 5.0D * multi;
            float spellDamage = 16.0f * multi;

            // The ray starts 0.3 below eye height. With multi 1 the blast radius is 5 and the
            // damage is 16.
            class_243 startPos = player.method_33571().method_1023(0, 0.3D, 0);
            class_243 dir = player.method_5828(1.0F);
            class_243 targetPos = startPos.method_1019(dir.method_1021(100.0D));

            world.method_8396(null, player.method_24515(), class_3417.field_15168, class_3419.field_15248, 1.5f, 2.0f);

            // This is a block raycast, so entities on the way don't stop it. On a miss the
            // reported position is the 100-block end point, so the blast still happens in midair.
            class_239 hit = world.method_17742(new class_3959(startPos, targetPos, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
            class_243 actualHitPos = hit.method_17784();

            drawJaggedBolt(world, startPos, actualHitPos);

            world.method_60511(null, actualHitPos.field_1352, actualHitPos.field_1351, actualHitPos.field_1350, class_3417.field_15152, class_3419.field_15245, 4.0f, 0.5f);
            world.method_43128(null, actualHitPos.field_1352, actualHitPos.field_1351, actualHitPos.field_1350, class_3417.field_14956, class_3419.field_15245, 2.0f, 1.5f);

            world.method_14199(class_2398.field_17909, actualHitPos.field_1352, actualHitPos.field_1351, actualHitPos.field_1350, 60, 0.5D, 0.5D, 0.5D, 0.0D);
            world.method_14199(class_2398.field_38908, actualHitPos.field_1352, actualHitPos.field_1351, actualHitPos.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            world.method_14199(class_2398.field_11207, actualHitPos.field_1352, actualHitPos.field_1351, actualHitPos.field_1350, 50, 1.5D, 1.5D, 1.5D, 0.2D);
            world.method_14199(class_2398.field_11221, actualHitPos.field_1352, actualHitPos.field_1351, actualHitPos.field_1350, 2, 0.2D, 0.2D, 0.2D, 0.0D);

            // The cube spans blastRadius on each side of the impact. The distance check below
            // trims it to a sphere, measured to each target's feet.
            class_238 aoe = new class_238(actualHitPos.method_1023(blastRadius, blastRadius, blastRadius), actualHitPos.method_1031(blastRadius, blastRadius, blastRadius));
            List<class_1309> hitEntities = world.method_8390(class_1309.class, aoe, e -> e != player && e.method_5805());

            for (class_1309 target : hitEntities) {
                // At multi 1, a target offset (3, 4, 0) from the impact is exactly 5 away and is
                // hit. One at (4, 4, 0), about 5.66 away, is not.
                if (isEnemy.test(target) && target.method_19538().method_1022(actualHitPos) <= blastRadius) {
                    target.method_5643(player.method_48923().method_48815(player, player), spellDamage);
                    // Knockback points from the impact toward the target with horizontal strength
                    // 2.5 × multi. The vertical part is replaced by a fixed 0.8 that does not
                    // scale.
                    class_243 knockback = target.method_19538().method_1020(actualHitPos).method_1029().method_1021(2.5D * multi);
                    target.method_5762(knockback.field_1352, 0.8D, knockback.field_1350);
                    target.field_6037 = true;
                }
            }
            return true;
        }
        player.method_7353(class_2561.method_43470("§c[You must be riding your Void Wyvern to shoot plasma!]"), true);
        return false;
    }

    /**
     * Splits the start-to-end line into 12 equal steps and offsets every node except the last by
     * up to 0.9 on each axis. Consecutive nodes are joined with particle pairs every 0.2 blocks.
     * Keeping the last node unjittered makes the bolt end exactly at the impact point.
     */
    private void drawJaggedBolt(class_3218 world, class_243 start, class_243 end) {
        double distance = start.method_1022(end);
        class_243 step = end.method_1020(start).method_1029();

        int segments = 12;
        class_243 currentPos = start;

        for (int i = 1; i <= segments; i++) {
            double alpha = (double) i / segments;
            class_243 targetNode = start.method_1019(step.method_1021(distance * alpha));

            if (i < segments) {
                double jitterAmount = 1.8D;
                targetNode = targetNode.method_1031(
                        (world.field_9229.method_43058() - 0.5) * jitterAmount,
                        (world.field_9229.method_43058() - 0.5) * jitterAmount,
                        (world.field_9229.method_43058() - 0.5) * jitterAmount
                );
            }

            double segmentDist = currentPos.method_1022(targetNode);
            class_243 segmentStep = targetNode.method_1020(currentPos).method_1029();

            // For a 100-block bolt, each segment is about 8.3 blocks before jitter, giving roughly
            // 42 sample points and 84 particles per segment.
            for (double d = 0; d < segmentDist; d += 0.2D) {
                class_243 p = currentPos.method_1019(segmentStep.method_1021(d));
                world.method_14199(class_2398.field_29644, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
                world.method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
            }
            currentPos = targetNode;
        }
    }
}
