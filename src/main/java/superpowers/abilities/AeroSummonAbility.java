/*
 * Summons a group of tagged helper mobs around the player, or dismisses them if some already
 * exist. Dismissal is tried first, before the cooldown check, so it works even during the long
 * summon cooldown. Each spawned mob is tagged "gem_summon", positioned randomly near the player,
 * and added to the world. A successful summon plays a sound and awards 20 aero mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_8949;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class AeroSummonAbility implements SuperpowerAbility {
    @Override public String getId() { return "aero_summon"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_AERO_SUMMON; }
    @Override public int getBaseCooldown() { return 6000; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/aero_summon.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // When tryDeSummon reports that it removed summons, only a 10-tick cooldown is set and
        // false is returned. A second press therefore dismisses the group instead of stacking more
        // mobs.
        if (SuperpowersMod.tryDeSummon(player, world, class_8949.class, "gem_summon")) {
            SuperpowersMod.applyCooldown(player, getCooldownItem(), 10);
            return false;
        }
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "aero");
        // The count is the multiplier times 3, rounded. A boost of 1.0 gives 3 and 1.5 gives
        // round(4.5) = 5. A boost below about 0.17 rounds to 0, which spawns nothing but still
        // returns true and awards points.
        int summonCount = Math.round(3.0f * boost);
        for (int i = 0; i < summonCount; i++) {
            class_8949 breeze = class_1299.field_47244.method_5883(world);
            if (breeze != null) {
                // tryDeSummon searches for this tag, and BlueShellAbility uses it to exclude these
                // mobs from targeting.
                breeze.method_5780("gem_summon");
                breeze.method_5684(true);
                breeze.method_5834(true);
                breeze.method_5996(class_5134.field_47760).method_6192(1.5);
                // The offset is uniform within ±2.5 blocks on x and z, at the player's own y, so
                // spawns can overlap terrain.
                breeze.method_5808(player.method_23317() + (world.field_9229.method_43058() - 0.5) * 5.0, player.method_23318(), player.method_23321() + (world.field_9229.method_43058() - 0.5) * 5.0, 0.0f, 0.0f);
                world.method_8649(breeze);
            }
        }
        world.method_8396(null, player.method_24515(), class_3417.field_47195, class_3419.field_15248, 1.0f, 1.0f);
        SuperpowersMod.awardMasteryPoints(player, data, "aero", 20.0f);
        return true;
    }
}
