/*
 * Implements a mastery-only healing burst that requires data.masterHealingUnlocked before anything
 * else. It records a SanctuaryDome at the player's position in the shared
 * SuperpowersMod.ACTIVE_SANCTUARIES list. Then, for the player and each teammate player within
 * burstRadius, it sets health to its maximum, sets absorption to maxAbs, removes effects of the
 * class_4081.field_18272 category and stores a 1200 entry in SuperpowersMod.BLESSING_TIMERS. What
 * the dome and the timers do later is up to whatever processes those shared collections.
 */
package superpowers.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4081;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class HealSanctuaryAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "heal_sanctuary";
    }

    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_HEAL_SANCTUARY;
    }

    @Override
    public int getBaseCooldown() {
        return 1200;
    }

    @Override
    public boolean isMastery() {
        return true;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/heal_sanctuary.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // A locked mastery returns false before the cooldown check, so it never interacts with the
        // cooldown.
        if (!data.masterHealingUnlocked)
            return false;

        if (player.method_7357().method_7904(getCooldownItem()))
            return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "healing");
        double burstRadius = 30.0 * boost; // Large radius burst
        // maxAbs is 20 * boost, with no shield bonus unlike the other heal abilities. A boost of
        // 1.5 gives a 45-block burst and 30 absorption.
        float maxAbs = 20.0f * boost;

        world.method_8396(null, player.method_24515(),
                class_3417.field_14703, class_3419.field_15248, 2.0f, 0.5f);
        world.method_8396(null, player.method_24515(),
                class_3417.field_14931, class_3419.field_15248, 1.0f, 1.5f);

        SuperpowersMod.ACTIVE_SANCTUARIES
                .add(new SuperpowersMod.SanctuaryDome(world, player.method_19538(), player));

        // Only player entities are searched, so non-player allies are never included. The caster
        // passes the filter through p == player.
        world.method_8390(class_3222.class, player.method_5829().method_1014(burstRadius),
                p -> p == player || player.method_5722(p)).forEach(target -> {
                    target.method_6033(target.method_6063());

                    var allyAbs = target
                            .method_5996(class_5134.field_45124);
                    if (allyAbs != null && allyAbs.method_6201() < maxAbs) {
                        allyAbs.method_6192(maxAbs);
                    }

                    // Absorption is set to maxAbs outright rather than added to the current
                    // amount.
                    target.method_6073(maxAbs);

                    // Matching effects are collected first and removed in a second loop, so the
                    // collection being iterated is not changed during the iteration.
                    List<class_6880<class_1291>> badEffects = new ArrayList<>();
                    for (var instance : target.method_6026()) {
                        if (instance.method_5579().comp_349()
                                .method_18792() == class_4081.field_18272) {
                            badEffects.add(instance.method_5579());
                        }
                    }

                    for (var effect : badEffects) {
                        target.method_6016(effect);
                    }

                    // 1200 matches the "60s" in the message at 20 ticks per second. Casting again
                    // replaces the entry under the same id and restarts the count.
                    SuperpowersMod.BLESSING_TIMERS.put(target.method_5667(), 1200);
                    target.method_7353(
                            class_2561.method_43470("\u00a7e\u00a7l[Blessed with the Miracle of Life (60s)]"),
                            true);

                    world.method_14199(class_2398.field_11220, target.method_23317(),
                            target.method_23318() + 1.0, target.method_23321(), 30, 0.5, 0.5, 0.5, 0.2);
                });

        SuperpowersMod.awardMasteryPoints(player, data, "healing", 20.0f);

        return true;
    }
}
