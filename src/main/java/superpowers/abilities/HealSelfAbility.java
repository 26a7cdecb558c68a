/*
 * Implements a self heal. Unless the cooldown check blocks it, the player is healed by the
 * configured amount, plus 4 when the heart sword is in either hand, all multiplied by the mantle
 * "healing" boost. Holding both sword and shield adds a 100-tick effect and a chat notice. With
 * healing mastery unlocked and not disabled, a player at full health after the heal also gains
 * capped absorption. Particles and 5 mastery points follow on every cast that passes the cooldown
 * check.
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

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

public class HealSelfAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "heal_self";
    }

    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_HEAL_SELF;
    }

    @Override
    public int getBaseCooldown() {
        return 200;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/heal_self.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem()))
            return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "healing");
        float healAmount = SuperpowersConfig.INSTANCE.healSelfAmount;

        boolean holdingSword = player.method_6047().method_31574(SuperpowersMod.HEART_SWORD)
                || player.method_6079().method_31574(SuperpowersMod.HEART_SWORD);
        // The +4 is added before boost and so is scaled with it: config 6, sword and boost 1.5
        // give (6 + 4) * 1.5 = 15.
        if (holdingSword)
            healAmount += 4.0f;

        healAmount *= boost;

        player.method_6025(healAmount);

        boolean holdingShield = player.method_6047().method_31574(SuperpowersMod.SANCTUARY_SHIELD)
                || player.method_6079().method_31574(SuperpowersMod.SANCTUARY_SHIELD);
        if (holdingSword && holdingShield) {
            player.method_6092(new class_1293(class_1294.field_5924, 100, 1));
            player.method_7353(class_2561.method_43470(
                    "\u00a7e\u00a7l[Divine Resonance Active]"), true);
        }

        // Health is checked after the heal, so a cast that fills the player to max also grants
        // absorption in the same cast.
        if (data.masterHealingUnlocked && !data.disabledPassives.contains("healing_master")
                && player.method_6032() >= player.method_6063()) {
            // The cap is 20 * boost, or 24 * boost with the shield in either hand, matching the
            // area heal.
            float maxAbs = holdingShield ? 24.0f * boost : 20.0f * boost;

            var absAttr = player.method_5996(class_5134.field_45124);
            if (absAttr != null && absAttr.method_6201() < maxAbs) {
                absAttr.method_6192(maxAbs);
            }

            float currentShields = player.method_6067();

            if (currentShields < maxAbs) {
                // Half of the boosted heal is added. With healAmount 15 and a cap of 30 at boost
                // 1.5, current absorption of 10 becomes 17.5.
                float addedAbs = healAmount / 2.0f;
                player.method_6073(Math.min(maxAbs, currentShields + addedAbs));
                // The message and sound fire only when absorption was below the cap. The message
                // reads the value back after it was set, so it shows the clamped amount.
                player.method_7353(
                        class_2561.method_43470("\u00a7e[Divine Shield Active: " + player.method_6067() + " HP]"),
                        true);
                world.method_8396(null, player.method_24515(),
                        class_3417.field_14931, class_3419.field_15248, 0.5f, 2.0f);
            }
        }

        world.method_14199(class_2398.field_11201, player.method_23317(), player.method_23318() + 1.0,
                player.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);

        SuperpowersMod.awardMasteryPoints(player, data, "healing", 5.0f);

        return true;
    }
}
