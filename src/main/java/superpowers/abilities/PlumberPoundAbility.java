/*
 * Launches the caster straight up. The cast is refused while the cooldown item is still cooling
 * down. Otherwise it tags the player, sets an upward velocity scaled by the plumber multiplier,
 * plays a sound at the player's block and awards 10 plumber mastery points.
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

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class PlumberPoundAbility implements SuperpowerAbility {
    @Override public String getId() { return "plumber_pound"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_PLUMBER_POUND; }
    @Override public int getBaseCooldown() { return 100; } // 5 sec
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/plumber_pound.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // While the cooldown runs, the method returns false before it reads the multiplier or
        // touches the player.
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "plumber");
        
        player.method_5780("ground_pounding");
        // This replaces all three velocity components, so any sideways motion is dropped. With a
        // multiplier of 1.5 the vertical speed is 1.2 * 1.5 = 1.8.
        player.method_18800(0.0, 1.2 * boost, 0.0); // High jump pop!
        player.field_6037 = true;
        world.method_8396(null, player.method_24515(), class_3417.field_14610, class_3419.field_15248, 1.0F, 1.0F);

        // Points are awarded only after the launch and the sound, and only on this success path.
        SuperpowersMod.awardMasteryPoints(player, data, "plumber", 10.0f);
        return true;
    }
}
