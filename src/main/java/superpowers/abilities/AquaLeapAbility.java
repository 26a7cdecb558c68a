/*
 * Performs a riptide-style dash along the look direction, scaled by the aqua multiplier. It works
 * only when the player passes one of three water or rain checks. Otherwise it plays a failure
 * sound, shows a message and returns false without awarding points. On success it replaces the
 * player's velocity, sets data.isRiptideSlamming, plays a sound and awards 5 mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class AquaLeapAbility implements SuperpowerAbility {
    @Override public String getId() { return "aqua_leap"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_AQUA_LEAP; }
    @Override public int getBaseCooldown() { return 60; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/aqua_leap.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "aqua");
        double velocity = 2.5 * boost;

        // The cooldown is checked before the water condition, so a failed attempt during cooldown
        // gives no feedback.
        if (!player.method_5869() && !player.method_5816() && !world.method_8520(player.method_24515())) {
            world.method_8396(null, player.method_24515(), class_3417.field_15102, class_3419.field_15248, 0.5f, 2.0f);
            player.method_7353(class_2561.method_43470("§c[Must be in water or rain to Riptide Leap!]"), true);
            return false;
        }

        // This sets the velocity rather than adding to it, so existing motion is discarded. At a
        // boost of 1.0 the speed is 2.5 in the exact look direction, including straight down.
        player.method_18799(player.method_5828(1.0f).method_1021(velocity));
        player.field_6037 = true;
        // This method only sets the flag and never clears it.
        data.isRiptideSlamming = true;

        world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14717, class_3419.field_15248, 1.0f, 1.0f);
        SuperpowersMod.awardMasteryPoints(player, data, "aqua", 5.0f);
        return true;
    }
}
