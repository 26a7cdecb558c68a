/*
 * Launches a homing "blue shell" at the mob most closely aligned with the player's crosshair. It
 * requires plumber mastery and uses the plumber multiplier for range and launch speed. Candidate
 * mobs are scored by alignment plus closeness. The shell projectile and the chosen target are
 * handed to the shared SuperpowersMod.ACTIVE_BLUE_SHELLS list, which steers it afterwards. Unlike
 * the other abilities in these files, this one applies its full cooldown itself on success.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1680;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.PvpRules;
import superpowers.SuperpowersMod;

public class BlueShellAbility implements SuperpowerAbility {
    @Override public String getId() { return "plumber_shell"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_PLUMBER_SHELL; }
    @Override public int getBaseCooldown() { return 2400; } // 2 Minutes Base Cooldown
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/plumber_shell.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (!data.masterPlumberUnlocked) {
            player.method_7353(class_2561.method_43470("§c[Requires Plumber Mastery!]"), true);
            return false;
        }
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "plumber");
        // At a boost of 1.0 the search reaches 50 blocks; at 1.5 it reaches 75.
        double maxRange = 50.0 * boost;

        // --- LINE-OF-SIGHT SEARCH (DOT PRODUCT) ---
        class_1309 target = null;
        // Any candidate that qualifies scores more than 0.8, so the first one found always
        // replaces this starting value.
        double bestScore = -1.0;
        class_243 lookVec = player.method_5828(1.0f).method_1029(); // Get exact 3D direction of your eyes
        class_243 eyePos = player.method_33571();

        // Cast a broad net to find all mobs within range
        for (class_1309 e : world.method_8390(class_1588.class, player.method_5829().method_1014(maxRange),
                entity -> entity.method_5805() && !PvpRules.isAbilityProtected(player, entity) && !entity.method_5752().contains("gem_summon"))) {

            // Calculate vector from player to the mob's center
            class_243 toEntity = e.method_5829().method_1005().method_1020(eyePos);
            // Distance is measured from the eyes to the centre of the mob's box. The cubic search
            // box reaches its corners beyond maxRange, and this check trims them.
            double dist = toEntity.method_1033();

            if (dist < maxRange) {
                // Find how closely the mob is aligned with your crosshair
                double dotProduct = lookVec.method_1026(toEntity.method_1029());

                // If they are roughly in front of you (dot > 0.8)
                if (dotProduct > 0.8) {
                    // Score rewards being perfectly aligned and being close
                    double score = dotProduct + (1.0 - (dist / maxRange));
                    // For example, a mob dead centre at 10 of 50 blocks scores 1.0 + 0.8 = 1.8,
                    // and one with dot 0.9 at 5 blocks also scores 1.8. Because the comparison is
                    // strict, the one found first is kept.
                    if (score > bestScore) {
                        bestScore = score;
                        target = e;
                    }
                }
            }
        }

        if (target == null) {
            player.method_7353(class_2561.method_43470("§c[No target in your line of sight! Blue Shell aborted.]"), true);
            return false;
        }

        class_243 look = player.method_5828(1.0f);
        // The impact handler is overridden with an empty body, so hitting something does nothing
        // through the default behaviour.
        class_1680 shell = new class_1680(world, player) { protected void method_7488(class_239 hitResult) {} };
        // The spawn point is 1.5 blocks in front of the eyes, which keeps the shell clear of the
        // player's own box.
        shell.method_33574(player.method_33571().method_1019(look.method_1021(1.5)));
        shell.method_5875(true);
        // The launch speed is 1.5*boost along the player's pitch and yaw, with zero divergence.
        shell.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, 1.5f * boost, 0.0f);
        shell.method_16940(new class_1799(class_1802.field_8207));
        world.method_8649(shell);

        SuperpowersMod.ACTIVE_BLUE_SHELLS.add(new SuperpowersMod.BlueShell(world, player, shell, target));
        world.method_8396(null, player.method_24515(), class_3417.field_14588, class_3419.field_15248, 1.0f, 1.5f);
        player.method_7353(class_2561.method_43470("§9§l[BLUE SHELL LAUNCHED!]"), true);
        // The cooldown is set only here, after a target is found. Aborted casts with no target
        // cost nothing.
        SuperpowersMod.applyCooldown(player, getCooldownItem(), getBaseCooldown());
        return true;
    }
}
