/*
 * Fire Summon ability cast, which acts as a toggle. If tryDeSummon returns true for this summon
 * type and the "gem_summon" tag, the method sets a 10-tick cooldown and returns false. Otherwise,
 * once off cooldown, it spawns a number of summons scaled by the "fire" mantle multiplier at
 * random spots around the player. It tags and configures each one, plays a sound and awards 20
 * fire mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1545;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class FireSummonAbility implements SuperpowerAbility {

    @Override
    public String getId()                               { return "fire_summon"; }

    @Override
    public class_1792 getCooldownItem()                 { return SuperpowersMod.CD_FIRE_SUMMON; }

    @Override
    public int   getBaseCooldown()                      { return 1200; }

    @Override
    public class_2960 getIcon()                         { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/fire_summon.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data,
                        Predicate<class_1309> isEnemy) {
        // Dismissal is checked before the cooldown test, so it works even while the long summon
        // cooldown is still running.
        if (SuperpowersMod.tryDeSummon(player, world, class_1545.class, "gem_summon")) {
            SuperpowersMod.applyCooldown(player, getCooldownItem(), 10);
            return false;
        }

        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost      = InfusedMantleItem.getAbilityMultiplier(player, "fire");
        // Math.round gives 3 for boost 1.0, round(3.6) = 4 for boost 1.2, and round(4.5) = 5 for
        // boost 1.5.
        int   summonCount = Math.round(3.0f * boost);

        for (int i = 0; i < summonCount; i++) {
            // Creation can return null, in which case that slot is skipped without a retry, so
            // fewer than summonCount may appear.
            class_1545 summon = class_1299.field_6099.method_5883(world);
            if (summon != null) {
                // The same tag is passed to tryDeSummon, which links spawning and dismissal.
                summon.method_5780("gem_summon");
                summon.method_5684(true);
                summon.method_5834(true);
                summon.method_5996(class_5134.field_47760).method_6192(1.5);
                // (random in [0, 1) minus 0.5) times 5 gives an offset in [-2.5, 2.5) on X and Z;
                // Y is the player's feet, and yaw and pitch are 0.
                summon.method_5808(
                        player.method_23317() + (world.field_9229.method_43058() - 0.5) * 5,
                        player.method_23318(),
                        player.method_23321() + (world.field_9229.method_43058() - 0.5) * 5,
                        0, 0);
                world.method_8649(summon);
            }
        }

        world.method_8396(null, player.method_24515(),
                class_3417.field_14970, class_3419.field_15248, 1.0f, 0.5f);

        SuperpowersMod.awardMasteryPoints(player, data, "fire", 20.0f);
        return true;
    }
}
