/*
 * Dashes the player along the look direction and hurts enemies in a box stretched ahead. After the
 * cooldown check, velocity, reach and damage all scale with the lightning multiplier. The look
 * vector times velocity goes to method_5762, and then every entity in the path box that passes
 * isEnemy takes damage sourced from the player. Particles appear on each target and around the
 * player. It always returns true once past the cooldown check and awards 5 lightning mastery
 * points.
 */
package superpowers.abilities;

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

public class LightningDashAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "lightning_dash"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_LIGHTNING_DASH; }

    @Override
    public int getBaseCooldown() { return 60; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/lightning_dash.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "lightning");
        // At multiplier 1.0 the dash uses velocity 2.5, reach 5 and damage 12; at 2.0 each of
        // these doubles.
        double velocity = 2.5 * boost;
        double pathReach = 5.0 * boost;
        float damage = 12.0f * boost;

        class_243 look = player.method_5828(1.0f);
        player.method_5762(look.field_1352 * velocity, look.field_1351 * velocity, look.field_1350 * velocity);
        player.field_6037 = true;

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14865, class_3419.field_15248, 1.0f, 2.0f);

        // The path box is built from the player's box as it is now, stretched by the look times
        // pathReach. It therefore covers the space ahead of where the dash starts.
        class_238 dashPath = player.method_5829().method_18804(look.method_1021(pathReach));
        // Every matching target takes the full damage, and there is no cap on how many are hit.
        world.method_8390(class_1309.class, dashPath, isEnemy::test).forEach(target -> {
            target.method_5643(player.method_48923().method_48815(player, player), damage);
            world.method_14199(class_2398.field_29644, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 10, 0.2, 0.2, 0.2, 0.5);
        });

        ((class_3218)player.method_37908()).method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.2);
        SuperpowersMod.awardMasteryPoints(player, data, "lightning", 5.0f);
        return true;
    }
}
