/*
 * Restores the caster's size state in one cast. Once the cooldown item is clear, it writes 1.0 to
 * PowerData.sizeScale, sets nine class_5134 attributes to fixed values and plays a sound.
 * SizeShrinkAbility writes the same nine attributes, so whichever of the two ran last decides
 * every value.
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

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class SizeNormalAbility implements SuperpowerAbility {
    @Override public String getId() { return "size_normal"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_SIZE_NORMAL; }
    @Override public int getBaseCooldown() { return 20; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/size_normal.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // If method_7904 reports CD_SIZE_NORMAL, the cast is refused with false before any state
        // changes.
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        // sizeScale and field_47760 get the same number: 1.0 here and 0.1 in SizeShrinkAbility.
        // This keeps the stored scale in step with the attribute.
        data.sizeScale = 1.0;
        player.method_5996(class_5134.field_47760).method_6192(1.0);
        player.method_5996(class_5134.field_47761).method_6192(0.6);
        player.method_5996(class_5134.field_47758).method_6192(4.5);
        player.method_5996(class_5134.field_47759).method_6192(3.0);
        player.method_5996(class_5134.field_23728).method_6192(0.42);
        player.method_5996(class_5134.field_23719).method_6192(0.10000000149011612);
        player.method_5996(class_5134.field_23721).method_6192(1.0);
        player.method_5996(class_5134.field_23724).method_6192(0.0);
        player.method_5996(class_5134.field_23718).method_6192(0.0);

        // This is the same sound and volume that SizeShrinkAbility plays, but at pitch 1.0 instead
        // of 1.5.
        world.method_8396(null, player.method_24515(), class_3417.field_14941, class_3419.field_15248, 1.0f, 1.0f);
        return true;
    }
}
