/*
 * A mastery blast gated on PowerData.masterSonicUnlocked. It draws a widening cone of particle
 * rings along the caster's look and applies method_8651 to blocks tagged field_15490 at each ring
 * centre. It then hits every isEnemy entity and removes other owners' projectiles inside one box
 * covering the cone. Range, damage and push scale with the "sonic" mantle multiplier, and a
 * successful cast awards 20 "sonic" mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class SonicWailAbility implements SuperpowerAbility {
    @Override public String getId() { return "sonic_wail"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_SONIC_WAIL; }
    @Override public int getBaseCooldown() { return 300; }
    @Override public boolean isMastery() { return true; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/sonic_wail.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // The unlock flag is checked before the cooldown, so a locked player is refused whether or
        // not the cooldown item is ready.
        if (!data.masterSonicUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "sonic");

        double range = 15.0 * boost;
        float damage = 10.0f * boost;
        class_243 look = player.method_5828(1.0f);
        class_243 start = player.method_33571();

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38830, class_3419.field_15248, 2.0f, 0.5f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14958, class_3419.field_15248, 1.2f, 0.6f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15203, class_3419.field_15248, 1.0f, 0.5f);

        // Two axes perpendicular to the look direction, used to draw the widening cone rings
        class_243 right = new class_243(-look.field_1350, 0, look.field_1352).method_1029();
        // right has no vertical part, and up is method_1036 of look and right. Together they span
        // the plane across the beam for every ring.
        class_243 up = look.method_1036(right).method_1029();

        // The bound is inclusive. Boost 1.0 gives rings at distances 1 to 15; boost 1.5 gives
        // range 22.5 and rings 1 to 22.
        for (int i = 1; i <= range; i++) {
            class_243 centerPos = start.method_1019(look.method_1021(i));

            // The cone widens by a quarter block per step: ring 4 has radius 1.0 and ring 15 has
            // radius 3.75.
            double coneRadius = i * 0.25;

            // Each ring has eight points, one every 45 degrees.
            for (int angle = 0; angle < 360; angle += 45) {
                double rad = Math.toRadians(angle);

                class_243 pos = centerPos.method_1019(right.method_1021(Math.cos(rad) * coneRadius)).method_1019(up.method_1021(Math.sin(rad) * coneRadius));
                world.method_14199(class_2398.field_23114, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.1, 0.1, 0.1, 0.02);

                // Only every third ring gets the extra field_38908 particle, and only at 0, 90,
                // 180 and 270 degrees. At boost 1.0, rings 3, 6, 9, 12 and 15 each get four.
                if (i % 3 == 0 && angle % 90 == 0) {
                    world.method_14199(class_2398.field_38908, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
                }
            }

            // Only the block at each ring centre is tested, so at most one block per ring is
            // affected.
            class_2338 blockPos = class_2338.method_49638(centerPos);
            if (world.method_8320(blockPos).method_26164(class_3481.field_15490)) world.method_8651(blockPos, true, player);
        }

        // One box serves both the entity search and the projectile search. It is the caster's box
        // combined by method_18804 with look scaled to range, then grown by 4 on every side. It
        // therefore covers the whole cone length plus a margin, not the cone's exact shape.
        class_238 aabb = player.method_5829().method_18804(look.method_1021(range)).method_1014(4.0);
        world.method_8390(class_1309.class, aabb, isEnemy).forEach(t -> {
            t.method_5643(player.method_48923().method_48815(player, player), damage);
            t.method_6092(new class_1293(class_1294.field_5911, 200, 1));
            t.method_6092(new class_1293(class_1294.field_5916, 160, 0));
            t.method_6005(2.5 * boost, -look.field_1352, -look.field_1350);
        });

        // The method_24921 owner test spares the caster's own projectiles. Every other class_1676
        // in the box gets method_31472, whether or not isEnemy would accept its owner.
        world.method_8390(class_1676.class, aabb, p -> p.method_24921() != player).forEach(class_1297::method_31472);

        SuperpowersMod.awardMasteryPoints(player, data, "sonic", 20.0f);
        return true;
    }
}
