/*
 * Toggles a ghost invisibility mode stored in `PowerData.invisActive`, with the `"ghost_on"` tag
 * marking the player. The toggle is refused while the `"camo_on"` tag set by `TechCamoAbility` is
 * present. Turning it on adds the tag and a 3600-tick invisibility effect with a 20-tick cooldown.
 * Turning it off removes both and applies a 1200-tick cooldown.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class StealthGhostAbility implements SuperpowerAbility {
    @Override public String getId() { return "stealth_ghost"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_STEALTH_GHOST; }
    @Override public int getBaseCooldown() { return 20; }
    @Override public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/stealth_ghost.png");
    }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        // While the "camo_on" tag is present, the flag, tags and effects stay unchanged.
        if (player.method_5752().contains("camo_on")) {
            player.method_7353(class_2561.method_43470("§c[Error: Hardware busy with Active Camo!]"), true);
            return false;
        }

        // `TechCamoAbility` flips this same `invisActive` field, so only the player tags tell
        // which mode set it.
        data.invisActive = !data.invisActive;
        world.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.05);

        if (data.invisActive) {
            player.method_5780("ghost_on");
            // Amplifier 0 for 3600 ticks; the trailing flags hide particles but keep the effect
            // icon.
            player.method_6092(new class_1293(class_1294.field_5905, 3600, 0, false, false, true));
            player.method_7353(class_2561.method_43470("§7Ghost: §aON"), true);
            SuperpowersMod.applyCooldown(player, getCooldownItem(), 20);
        } else {
            player.method_5738("ghost_on");
            player.method_6016(class_1294.field_5905);
            player.method_7353(class_2561.method_43470("§7Ghost: §cOFF"), true);
            // The long cooldown falls on switching off, so the mode can be turned back off quickly
            // but not on again for 1200 ticks.
            SuperpowersMod.applyCooldown(player, getCooldownItem(), 1200);
        }
        // Returns false in both branches, because the cooldown has already been applied here.
        return false;
    }
}
