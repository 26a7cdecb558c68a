/*
 * Grants a timed status effect whose length scales with the plumber multiplier. It first passes
 * the same cooldown check, then tags the player, applies the effect, plays a sound and shows a
 * message. Unlike the pound, it awards no mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class PlumberStarmanAbility implements SuperpowerAbility {
    @Override public String getId() { return "plumber_starman"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_PLUMBER_STARMAN; }
    @Override public int getBaseCooldown() { return 6000; } // 5 min
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/plumber_starman.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "plumber");
        // The int cast truncates rather than rounds. A multiplier of 1.25 gives 250 ticks, and
        // 1.337 gives 267.4, which becomes 267.
        int duration = (int)(200 * boost); // 10 seconds, scaled by boost

        player.method_5780("starman_active");
        // The duration is the one computed above, and an amplifier of 0 applies the effect at its
        // base level.
        player.method_6092(new class_1293(class_1294.field_5912, duration, 0, false, false, true)); 
        world.method_8396(null, player.method_24515(), class_3417.field_14931, class_3419.field_15248, 1.0F, 1.5F);
        // The "§" codes are formatting codes that colour and bold the text shown to the player.
        player.method_7353(class_2561.method_43470("§e§l[STAR POWER ACTIVE]"), true);
        return true;
    }
}
