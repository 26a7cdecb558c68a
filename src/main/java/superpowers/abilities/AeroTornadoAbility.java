/*
 * Places a tornado where the player is looking. The reach is 20 blocks times the aero multiplier.
 * The raycast's hit position is wrapped in a new SuperpowersMod.Tornado and appended to the shared
 * ACTIVE_TORNADOES list, which drives the effect over time. The method also plays a sound and
 * awards 10 mastery points on every cast that passes the cooldown.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_239;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class AeroTornadoAbility implements SuperpowerAbility {
    @Override public String getId() { return "aero_tornado"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_AERO_TORNADO; }
    @Override public int getBaseCooldown() { return 300; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/aero_tornado.png"); }

    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;

        float boost = InfusedMantleItem.getAbilityMultiplier(player, "aero");
        double range = 20.0 * boost;
        // The raycast excludes fluids (the final false). Its position is used whether or not a
        // block was hit, so the tornado can appear in mid-air at full range.
        class_239 hit = player.method_5745(range, 0.0f, false);
        SuperpowersMod.ACTIVE_TORNADOES.add(new SuperpowersMod.Tornado(world, hit.method_17784()));
        world.method_8396(null, player.method_24515(), class_3417.field_14572, class_3419.field_15248, 1.0f, 0.5f);
        SuperpowersMod.awardMasteryPoints(player, data, "aero", 10.0f);
        return true;
    }
}
