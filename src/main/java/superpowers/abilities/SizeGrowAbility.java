/*
 * Sets the caster to a fixed large size. After the cooldown check, the method stores 6.0 as
 * data.sizeScale and overwrites nine attribute base values, four of them scaled by the size
 * multiplier. It then plays a low-pitched sound.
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

public class SizeGrowAbility implements SuperpowerAbility {
    @Override public String getId() { return "size_grow"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_SIZE_GROW; }
    /**
     * This is 20 ticks, a fifth of the 100 that the file next to it marks as 5 seconds.
     */
    @Override public int getBaseCooldown() { return 20; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/size_grow.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "size");
        
        // The same constants are written on every cast rather than multiplied, so repeated casts
        // don't compound the growth.
        data.sizeScale = 6.0;
        player.method_5996(class_5134.field_47760).method_6192(6.0);
        player.method_5996(class_5134.field_47761).method_6192(6.0);
        player.method_5996(class_5134.field_23728).method_6192(1.0);
        player.method_5996(class_5134.field_23719).method_6192(0.35);
        // These four values scale with the multiplier: at 1.5 they become 18, 15, 37.5 and 30. The
        // five others stay the same whatever the multiplier.
        player.method_5996(class_5134.field_47758).method_6192(12.0 * boost);
        player.method_5996(class_5134.field_47759).method_6192(10.0 * boost);
        player.method_5996(class_5134.field_23721).method_6192(25.0 * boost);
        player.method_5996(class_5134.field_23724).method_6192(20.0 * boost);
        player.method_5996(class_5134.field_23718).method_6192(1.0);
        
        world.method_8396(null, player.method_24515(), class_3417.field_14941, class_3419.field_15248, 1.0F, 0.5F);
        // No mastery points are awarded here, unlike the pound and the runes.
        return true;
    }
}
