/*
 * Summons tagged guardian mobs around the player, or dismisses existing ones, following the same
 * sequence as AeroSummonAbility. Dismissal is tried before the cooldown check, and on success it
 * sets a 10-tick cooldown and returns false. Unlike the aero version, a summon here plays no sound
 * and awards no mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1577;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class AquaSummonAbility implements SuperpowerAbility {
    @Override public String getId() { return "aqua_summon"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_AQUA_SUMMON; }
    @Override public int getBaseCooldown() { return 6000; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/aqua_summon.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // Dismissal targets only class_1577 entities tagged "royal_guard". Mobs of that type
        // without the tag are not affected.
        if (SuperpowersMod.tryDeSummon(player, world, class_1577.class, "royal_guard")) {
            SuperpowersMod.applyCooldown(player, getCooldownItem(), 10);
            return false;
        }
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "aqua");
        // A boost of 1.0 summons 3 and 2.0 summons 6. A small enough boost rounds to 0, yet the
        // method still returns true.
        int summonCount = Math.round(3.0f * boost);
        for (int i = 0; i < summonCount; i++) {
            class_1577 g = class_1299.field_6118.method_5883(world);
            if (g != null) {
                g.method_5780("royal_guard");
                g.method_5684(true);
                g.method_5834(true);
                g.method_5996(class_5134.field_47760).method_6192(1.5);
                // Each mob lands within ±2.5 blocks on x and z at the player's y.
                g.method_5808(player.method_23317() + (world.field_9229.method_43058() - 0.5) * 5.0, player.method_23318(), player.method_23321() + (world.field_9229.method_43058() - 0.5) * 5.0, 0.0f, 0.0f);
                world.method_8649(g);
            }
        }
        return true;
    }
}
