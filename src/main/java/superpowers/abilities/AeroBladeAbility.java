/*
 * Casts a straight wind blade along the player's look direction, scaled by the aero multiplier
 * from InfusedMantleItem. It returns early while the cooldown item is active, plays a sound, and
 * draws a particle line. It then damages and knocks back every enemy found in a box swept along
 * the look vector. The method returns true after any cast that passes the cooldown check, whether
 * or not it hit anything.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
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

public class AeroBladeAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "aero_blade";
    }

    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_AERO_BLADE;
    }

    @Override
    public int getBaseCooldown() {
        return 40;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/aero_blade.png");
    }

    @Override
    public boolean isMastery() {
        return true;
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        // Range and damage grow linearly with the multiplier. At a boost of 1.5 the range is 22.5
        // blocks and the damage is 12.
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "aero");
        double range = 15.0 * boost;
        float damage = 8.0f * boost;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14706, class_3419.field_15248, 1.0f, 2.0f);
        class_243 start = player.method_33571();
        class_243 look = player.method_5828(1.0f);
        // Places one particle per whole block of distance. A range of 15 gives 15 particles, at
        // distances 0 through 14.
        for (double i = 0; i < range; i += 1.0) {
            class_243 step = start.method_1019(look.method_1021(i));
            world.method_14199(class_2398.field_11227, step.field_1352, step.field_1351, step.field_1350, 1,
                    0.1, 0.1, 0.1, 0.0);
        }
        // The box is the player's bounding box stretched by look*range and grown by 1 on every
        // side. It is axis-aligned, so on a diagonal look it covers a wide volume rather than a
        // thin line.
        List<class_1309> targets = world.method_8390(class_1309.class, player.method_5829().method_18804(look.method_1021(range)).method_1014(1.0), isEnemy);
        // Mastery points are awarded once per cast when anything is hit, not once per target.
        if (!targets.isEmpty()) SuperpowersMod.awardMasteryPoints(player, data, "aero", 5.0f);
        targets.forEach(t -> {
            t.method_5643(player.method_48923().method_48815(player, player), damage);
            // Knockback uses the negated horizontal look components, with a strength of 2*boost.
            t.method_6005(2.0 * boost, -look.field_1352, -look.field_1350);
        });
        return true;
    }
}
