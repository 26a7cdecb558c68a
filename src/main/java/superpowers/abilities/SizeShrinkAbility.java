/*
 * Shrinks the caster after the cooldown check. It stores 0.1 as PowerData.sizeScale, overwrites
 * the same nine class_5134 attributes that SizeNormalAbility resets, and plays that ability's
 * sound at a higher pitch. Only one of the nine values depends on the "size" mantle multiplier.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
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

public class SizeShrinkAbility implements SuperpowerAbility {
    @Override public String getId() { return "size_shrink"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_SIZE_SHRINK; }
    @Override public int getBaseCooldown() { return 20; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/size_shrink.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        // The "size" multiplier affects only field_23719 below; the other eight values stay fixed
        // whatever the mantle returns.
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "size");

        data.sizeScale = 0.1;
        player.method_5996(class_5134.field_47760).method_6192(0.1);
        player.method_5996(class_5134.field_47761).method_6192(0.3);
        player.method_5996(class_5134.field_47758).method_6192(1.5);
        player.method_5996(class_5134.field_47759).method_6192(1.5);
        player.method_5996(class_5134.field_23728).method_6192(0.30);
        // Worked value: boost 1.0 gives 0.15 and boost 2.0 gives 0.3. SizeNormalAbility restores a
        // flat 0.10000000149011612.
        player.method_5996(class_5134.field_23719).method_6192(0.15 * boost);
        player.method_5996(class_5134.field_23721).method_6192(0.5);
        player.method_5996(class_5134.field_23724).method_6192(0.0);
        player.method_5996(class_5134.field_23718).method_6192(0.0);

        world.method_8396(null, player.method_24515(), class_3417.field_14941, class_3419.field_15248, 1.0f, 1.5f);
        return true;
    }
}
