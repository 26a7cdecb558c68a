/*
 * Heals the player by 20 times the plumber multiplier and then calls method_6012 on them, with a
 * sound and particles. It has the longest base cooldown of these abilities, 1200. Once past the
 * cooldown check it always returns true and awards 10 plumber mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class PlumberMushroomAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "plumber_mushroom"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_PLUMBER_MUSHROOM; }

    @Override
    public int getBaseCooldown() { return 1200; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/plumber_mushroom.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "plumber");
        // A multiplier of 1.5 heals 30.
        player.method_6025(20.0f * boost);
        player.method_6012();
        
        world.method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 1.0f, 1.5f);
        world.method_14199(class_2398.field_11211, player.method_23317(), player.method_23318() + 1, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
        SuperpowersMod.awardMasteryPoints(player, data, "plumber", 10.0f);
        return true;
    }
}
