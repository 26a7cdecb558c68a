/*
 * Starts a Storm of Blades once aero mastery is unlocked and the cooldown has passed. This method
 * only registers a new SuperpowersMod.StormOfBlades in the shared ACTIVE_AERO_STORMS list, then
 * plays a sound and shows a message. Whatever the storm does over time is driven by the code that
 * processes that list, not here. No mastery points are awarded.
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

public class AeroStormAbility implements SuperpowerAbility {
    @Override public String getId() { return "aero_storm"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_AERO_STORM; }
    @Override public int getBaseCooldown() { return 400; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/aero_storm.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (!data.masterAeroUnlocked) return false;
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        // Each successful cast adds another entry. Nothing here checks whether the player already
        // has a storm running.
        SuperpowersMod.ACTIVE_AERO_STORMS.add(new SuperpowersMod.StormOfBlades(world, player));
        world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14717, class_3419.field_15248, 2.0f, 1.5f);
        player.method_7353(class_2561.method_43470("§f[Storm of Blades Unleashed]"), true);
        return true;
    }
}
