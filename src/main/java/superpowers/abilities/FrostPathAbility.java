/*
 * Toggles a per-player frost path mode, whose on state is the caster's id being in the shared
 * ACTIVE_FROST_PATHS set. Each call flips that state, shows a status message, plays a sound and
 * applies its own cooldown. It returns false on every path.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class FrostPathAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "frost_path";
    }
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_FROST_PATH;
    }
    @Override
    public int getBaseCooldown() {
        return 100;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/frost_path.png");
    }


    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // Turning the mode off skips the cooldown check, so it can always be ended, and then
        // starts the full base cooldown of 100.
        if (SuperpowersMod.ACTIVE_FROST_PATHS.contains(player.method_5667())) {
            SuperpowersMod.ACTIVE_FROST_PATHS.remove(player.method_5667());
            player.method_7353(class_2561.method_43470("§c[Frost Path: OFF]"), true);
            world.method_8396(null, player.method_24515(), class_3417.field_15081, class_3419.field_15248, 1.0f, 1.5f);
            SuperpowersMod.applyCooldown(player, getCooldownItem(), getBaseCooldown());
            return false;
        }
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        
        SuperpowersMod.ACTIVE_FROST_PATHS.add(player.method_5667());
        player.method_7353(class_2561.method_43470("§b[Frost Path: ON]"), true);
        world.method_8396(null, player.method_24515(), class_3417.field_14655, class_3419.field_15248, 1.0f, 1.0f);
        // Turning the mode on starts only a short cooldown of 20 and awards 5 frost mastery
        // points; the longer base cooldown applies when the mode is switched off.
        SuperpowersMod.applyCooldown(player, getCooldownItem(), 20);
        SuperpowersMod.awardMasteryPoints(player, data, "frost", 5.0f);
        return false;
    }
}
