/*
 * Implements a gravity ability. Unless the cooldown check blocks it, cast gathers every living
 * entity that passes isEnemy in a box around the player, plays a sound, draws particle rings and
 * applies a fixed 200-tick effect to each target. Only the area scales with the mantle "gravity"
 * multiplier. Mastery points are awarded only when at least one target was found. cast returns
 * true whether or not anything was hit, and false only when the cooldown check stops it.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class GravityWaveAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "gravity_wave";
    }

    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_GRAVITY_WAVE;
    }

    @Override
    public int getBaseCooldown() {
        return 400;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/gravity_wave.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem()))
            return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "gravity");
        // radius is 8 blocks times boost, so a boost of 1.5 gives 12. It sizes both the search box
        // and the particle rings.
        double radius = 8 * boost;
        var targets = world.method_8390(class_1309.class,
                player.method_5829().method_1009(radius, 4.0, radius), isEnemy);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 1.0f, 2.0f);
        // The outer loop steps through 36 angles 10 degrees apart. The inner loop places rings
        // every 2 blocks from 2 out to radius, so radius 8 gives rings at 2, 4, 6 and 8. A
        // fractional radius such as 12.5 stops at 12.
        for (int i = 0; i < 360; i += 10) {
            double rad = Math.toRadians(i);
            for (int r = 2; r <= radius; r += 2) {
                world.method_14199(class_2398.field_23190, player.method_23317() + Math.cos(rad) * r,
                        player.method_23318() + 0.2, player.method_23321() + Math.sin(rad) * r, 2, 0.1, 0.5, 0.1,
                        0.05);
            }
        }
        // A cast that finds no one still succeeds but earns no points and applies nothing.
        if (!targets.isEmpty()) {
            SuperpowersMod.awardMasteryPoints(player, data, "gravity", 10.0f);
            targets.forEach(t -> {
                // Duration 200 and amplifier 0 are fixed, so boost widens the area but neither
                // lengthens nor strengthens the effect.
                t.method_6092(new class_1293(class_1294.field_5902, 200, 0));
            });
        }
        return true;
    }
}
