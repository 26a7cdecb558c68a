/*
 * Sends out a wide pulse. Every entity accepted by isEnemy inside a box grown by 30 times the
 * "sonic" mantle multiplier around the caster receives a field_5912 effect. The caster then earns
 * 2 "sonic" mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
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

public class SonicSonarAbility implements SuperpowerAbility {
    @Override public String getId() { return "sonic_sonar"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_SONIC_SONAR; }
    @Override public int getBaseCooldown() { return 200; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/sonic_sonar.png"); }
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "sonic");

        double radius = 30.0 * boost;

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38831, class_3419.field_15248, 0.5f, 2.0f);
        // The search area is an axis-aligned box, not a sphere. At boost 1.0, a target 30 blocks
        // out on both x and z is still caught, about 42 blocks away in a straight line. Each
        // target gets its own new class_1293 built with 300 and 0.
        world.method_8390(class_1309.class, player.method_5829().method_1014(radius), isEnemy).forEach(target -> target.method_6092(new class_1293(class_1294.field_5912, 300, 0)));

        SuperpowersMod.awardMasteryPoints(player, data, "sonic", 2.0f);

        return true;
    }
}
