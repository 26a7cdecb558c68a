/*
 * Fires a blast. It traces a line of field_38908 particles forward from method_33571, then damages
 * and pushes every entity that isEnemy accepts inside a box around the caster, and awards 10
 * "sonic" mastery points. Range, damage, hit box and push strength all scale with the "sonic"
 * mantle multiplier.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class SonicBoomAbility implements SuperpowerAbility {
    @Override public String getId() { return "sonic_boom"; }
    @Override public class_1792 getCooldownItem() { return SuperpowersMod.CD_SONIC_BOOM; }
    @Override public int getBaseCooldown() { return 100; }
    @Override public class_2960 getIcon() { return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/sonic_boom.png"); }
    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "sonic");

        double range = 15.0 * boost;
        float damage = 25.0f * boost;

        class_243 look = player.method_5828(1.0f);
        // The loop stops below range. Boost 1.0 gives range 15 and particles at distances 1
        // through 14. Boost 1.3 gives range 19.5 and distances 1 through 19.
        for (int i = 1; i < range; i++) {
            class_243 pos = player.method_33571().method_1019(look.method_1021(i));
            world.method_14199(class_2398.field_38908, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0, 0, 0, 0);
        }

        // Targets come from a box grown by 10*boost on every side of the caster's own box, not
        // from the particle line. At boost 1.0 an enemy behind the caster is hit, while one 14
        // blocks ahead is outside the box.
        world.method_8390(class_1309.class, player.method_5829().method_1014(10.0 * boost), isEnemy).forEach(t -> {
            t.method_5643(player.method_48923().method_48815(player, player), damage);
            // Strength is 2.5*boost, and the direction uses the negated horizontal look components
            // only. The vertical part of look is ignored.
            t.method_6005(2.5 * boost, -look.field_1352, -look.field_1350);
        });

        SuperpowersMod.awardMasteryPoints(player, data, "sonic", 10.0f);

        return true;
    }
}
