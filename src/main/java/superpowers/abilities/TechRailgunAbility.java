/*
 * Fires an instant piercing beam whose damage and range both scale with the tech multiplier. A
 * particle line is drawn along the look direction. Then every living entity inside a box swept
 * from the player's hitbox along that direction, and accepted by emptyPredicate, takes the damage
 * and is set on fire. Mastery points are awarded once per cast that hits anything, not once per
 * target.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

public class TechRailgunAbility implements SuperpowerAbility {
    @Override public String getId() { return "tech_railgun"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_TECH_RAILGUN; }
    @Override public int getBaseCooldown() { return 200; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/tech_railgun.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> emptyPredicate) {
        if(player.method_7357().method_7904(getCooldownItem())) return false;

        float mult = InfusedMantleItem.getAbilityMultiplier(player, "tech");
        // With a multiplier of 1.5, the beam reaches 60 blocks and deals 1.5 times
        // techRailgunDamage.
        double range = 40.0 * mult;
        float damage = SuperpowersConfig.INSTANCE.techRailgunDamage * mult;

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38830, class_3419.field_15248, 2.0f, 2.0f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14865, class_3419.field_15248, 1.0f, 2.0f);

        class_243 start = player.method_33571();
        class_243 dir = player.method_5828(1.0f);

        // Particles are placed every half block, so a 40-block beam spawns 80 points of each kind.
        // Nothing here checks blocks, so the visuals and the hit box both pass through walls.
        for(double d = 0; d < range; d += 0.5) {
            class_243 point = start.method_1019(dir.method_1021(d));
            world.method_14199(new class_2390(new Vector3f(1.0f, 0.0f, 0.0f), 2.0f), point.field_1352, point.field_1351, point.field_1350, 2, 0.1, 0.1, 0.1, 0);
            world.method_14199(class_2398.field_29644, point.field_1352, point.field_1351, point.field_1350, 1, 0.2, 0.2, 0.2, 0);
        }

        // The player's bounding box is stretched by the whole beam vector and then grown by 0.5 on
        // every side. The result is axis-aligned, so a diagonal shot covers a wide cuboid and can
        // hit entities well off the drawn line.
        class_238 pierceBox = player.method_5829().method_18804(dir.method_1021(range)).method_1014(0.5);
        List<class_1309> targets = world.method_8390(class_1309.class, pierceBox, emptyPredicate);

        if(!targets.isEmpty()) {
            SuperpowersMod.awardMasteryPoints(player, data, "tech", 10.0f);

            for(class_1309 target : targets) {
                // The damage is credited to the player as both the attacker and the direct source.
                // Each target is then set on fire for 5 seconds.
                target.method_5643(player.method_48923().method_48815(player, player), damage);
                target.method_5639(5.0f);
            }
        }

        return true;
    }
}
