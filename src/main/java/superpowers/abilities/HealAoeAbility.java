/*
 * Implements an area heal that, unless the cooldown check blocks it, damages enemies and heals
 * everyone else around the player. The amount and radius come from SuperpowersConfig, scaled by
 * the mantle "healing" multiplier and then raised by held gear. The heart sword multiplies the
 * amount by 1.25, the sanctuary shield adds 4 blocks, and both together add an effect on healed
 * targets. A heart sword in the main hand also stores the current world time under the player's id
 * in HeartSwordItem.HOLY_LIGHT_TIMERS. With healing mastery unlocked and not disabled, player
 * targets already at full health receive capped absorption.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_9334;

import superpowers.HeartSwordItem;
import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

public class HealAoeAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "heal_aoe";
    }

    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_HEAL_AOE;
    }

    @Override
    public int getBaseCooldown() {
        return 400;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/heal_aoe.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem()))
            return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "healing");

        world.method_8396(null, player.method_24515(),
                class_3417.field_26980, class_3419.field_15248, 1.0f, 1.0f);

        // Only the main hand is checked here, while holdingSword below also accepts the off hand.
        // A sword in the off hand therefore boosts the heal but triggers no Holy Light.
        if (player.method_6047().method_31574(SuperpowersMod.HEART_SWORD)) {
            HeartSwordItem.HOLY_LIGHT_TIMERS.put(player.method_5667(), world.method_8510());
            player.method_6047().method_57379(class_9334.field_49641, true);
            player.method_7353(
                    class_2561.method_43470("\u00a7e[\u2728] The Sanctuary Blade ignites with Holy Light!"),
                    true);
            world.method_8396(null, player.method_24515(), class_3417.field_14931,
                    class_3419.field_15248, 0.5f, 1.5f);
        }

        // Worked example: config amount 6 and radius 5 with boost 1.2 give 7.2 and 6.0. The sword
        // raises the amount to 9.0 and the shield raises the radius to 10.0. The shield's 4 is
        // added after boost, so it is never scaled.
        float healAmount = SuperpowersConfig.INSTANCE.healAoeAmount * boost;
        double radius = SuperpowersConfig.INSTANCE.healAoeRadius * boost;

        boolean holdingSword = player.method_6047().method_31574(SuperpowersMod.HEART_SWORD)
                || player.method_6079().method_31574(SuperpowersMod.HEART_SWORD);
        boolean holdingShield = player.method_6047().method_31574(SuperpowersMod.SANCTUARY_SHIELD)
                || player.method_6079().method_31574(SuperpowersMod.SANCTUARY_SHIELD);

        if (holdingSword) {
            healAmount *= 1.25f;
        }
        if (holdingShield) {
            radius += 4.0;
        }

        boolean divineResonance = holdingSword && holdingShield;
        if (divineResonance) {
            player.method_7353(class_2561.method_43470(
                    "\u00a7e\u00a7l[Divine Resonance Active]"), true);
        }

        for (int i = 0; i < 360; i += 5) {
            double rad = Math.toRadians(i);
            world.method_14199(class_2398.field_11201, player.method_23317() + Math.cos(rad) * radius,
                    player.method_23318() + 0.5, player.method_23321() + Math.sin(rad) * radius, 1, 0.0, 0.1,
                    0.0, 0.0);
        }
        // isMaster is computed once, outside the lambda, so every target is judged by the same
        // flag.
        boolean isMaster = data.masterHealingUnlocked && !data.disabledPassives.contains("healing_master");
        // Effectively final copies let the lambda use the values after the gear bonuses were
        // applied.
        float finalHeal = healAmount;
        double finalRadius = radius;
        // The filter accepts every living entity, the caster included, and the branches below sort
        // them into enemies and others.
        world.method_8390(class_1309.class, player.method_5829().method_1014(finalRadius), p -> true)
                .forEach(target -> {

                    if (isEnemy.test(target)) {
                        // Enemies take 1.5 times the heal as damage credited to the player;
                        // finalHeal 9.0 deals 13.5.
                        target.method_5643(player.method_48923().method_48815(player, player), finalHeal * 1.5f);
                        world.method_14199(class_2398.field_11208, target.method_23317(),
                                target.method_23318() + 1.0, target.method_23321(), 15, 0.5, 0.5, 0.5, 0.2);
                    } else if (!isEnemy.test(target) || target == player
                            || (target instanceof class_3222 teammate && player.method_5722(teammate))) {
                        // Any target that fails isEnemy reaches this branch, because the first
                        // term of the condition is then true. This includes the player and neutral
                        // bystanders.
                        target.method_6025(finalHeal);

                        world.method_14199(class_2398.field_11211, target.method_23317(),
                                target.method_23318() + 1.0, target.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);

                        if (divineResonance) {
                            target.method_6092(new class_1293(class_1294.field_5924, 100, 1));
                        }

                        // Absorption applies only to players already at or above max health, so it
                        // adds to ordinary healing and never replaces it.
                        if (isMaster && target instanceof class_3222 serverTarget
                                && serverTarget.method_6032() >= serverTarget.method_6063()) {
                            // The cap is 20 * boost, or 24 * boost with the shield. The
                            // attribute's base value is raised to the cap when it is lower, and
                            // never lowered.
                            float maxAbs = holdingShield ? 24.0f * boost : 20.0f * boost;
                            var allyAbs = serverTarget
                                    .method_5996(class_5134.field_45124);
                            if (allyAbs != null && allyAbs.method_6201() < maxAbs) {
                                allyAbs.method_6192(maxAbs);
                            }
                            float currentShields = serverTarget.method_6067();
                            if (currentShields < maxAbs) {
                                // Absorption grows by half the heal and is clamped at maxAbs. For
                                // example, cap 24, current 20 and finalHeal 9 give min(24, 24.5) =
                                // 24.
                                serverTarget
                                        .method_6073(
                                                Math.min(maxAbs, currentShields + (finalHeal / 2.0f)));
                            }
                        }
                    }
                });

        // Points are awarded even when nobody besides the caster was in range.
        SuperpowersMod.awardMasteryPoints(player, data, "healing", 10.0f);

        return true;
    }
}
