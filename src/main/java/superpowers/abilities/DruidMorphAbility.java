/*
 * Toggles the player's morphed state in PowerData, which DruidAspectAbility checks before running
 * any creature move. After two guard checks it flips isMorphed, plays the same sound at pitch 1.0
 * when morphing or 0.5 when returning, then stores the data on the player and calls syncPowers and
 * broadcastMorph.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class DruidMorphAbility implements SuperpowerAbility {
    @Override
    public String getId() { return "druid_morph"; }

    @Override
    public class_1792 getCooldownItem() { return SuperpowersMod.CD_DRUID_MORPH; }

    @Override
    public int getBaseCooldown() { return 20; }

    @Override
    public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/druid_morph.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        // The "druid" power must be unlocked, and scannedDNA must be non-null, non-empty and not
        // "None". Failing either guard returns false without touching isMorphed.
        if (!data.unlockedPowers.contains("druid") || data.scannedDNA == null || data.scannedDNA.isEmpty() || data.scannedDNA.equals("None")) {
            player.method_7353(class_2561.method_43470("§c[No DNA Scanned. Cannot Morph!]"), true);
            return false;
        }

        if (data.discoveredDNA == null || data.discoveredDNA.isEmpty()) {
            player.method_7353(class_2561.method_43470("§c[!] You must scan a creature's DNA before you can use this!"), true);
            world.method_8396(null, player.method_24515(), class_3417.field_15008, class_3419.field_15248, 1.0F, 1.0F);
            return false;
        }
        
        // Each successful cast flips the flag, so the same call both enters and leaves the form.
        data.isMorphed = !data.isMorphed;
        if (data.isMorphed) {
            world.method_8396(null, player.method_24515(), class_3417.field_14941, class_3419.field_15248, 1.0F, 1.0F);
            player.method_7353(class_2561.method_43470("§2[Morphed into: " + data.scannedDNA + "]"), true);
        } else {
            world.method_8396(null, player.method_24515(), class_3417.field_14941, class_3419.field_15248, 1.0F, 0.5F);
            player.method_7353(class_2561.method_43470("§7[Returned to Human Form]"), true);
        }
        
        world.method_14199(class_2398.field_17430, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.5, 0.5, 0.05);
        // The changed data is attached before syncPowers and broadcastMorph run, and both are
        // called on every successful toggle.
        player.setAttached(SuperpowersMod.POWER_DATA, data);
        superpowers.SuperpowersMod.syncPowers(player);
        superpowers.SuperpowersMod.broadcastMorph(player);
        return true;
    }
}
