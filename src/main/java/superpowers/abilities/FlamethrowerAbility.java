/*
 * Casts a short fire burst around the caster. It reads the caster's fire multiplier from
 * InfusedMantleItem and scales range, hit radius and damage by it. It then plays a sound, draws
 * two particle trails along the look vector, and damages and ignites each enemy that isEnemy
 * accepts inside a box around the caster. Unlike the other casts here, it makes no cooldown check
 * of its own and always returns true.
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class FlamethrowerAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "fire_flamethrower";
    }
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_FIRE_FLAME;
    }
    @Override
    public int getBaseCooldown() {
        return 5;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/flamethrower.png");
    }


    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "fire");
        double visualRange = 8.0 * boost;
        double hitRadius = 5.0 * boost;
        float damage = 4.0F * boost;

        class_243 look = player.method_5828(1.0F);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15013, class_3419.field_15248, 0.5f, 1.5f);
        
        // With boost 1.0 the loop visits d = 1.0, 1.5 ... 7.5, which is fourteen points. Spread
        // grows as d*0.15, so the far end scatters about 1.1 blocks and the trail widens like a
        // cone.
        for (double d = 1.0; d < visualRange; d += 0.5) {
            class_243 p = player.method_33571().method_1019(look.method_1021(d));
            world.method_14199(class_2398.field_11240, p.field_1352, p.field_1351, p.field_1350, 8, d * 0.15, d * 0.15, d * 0.15, 0.02);
            world.method_14199(class_2398.field_11239, p.field_1352, p.field_1351, p.field_1350, 1, d * 0.1, d * 0.1, d * 0.1, 0.01);
        }
        
        // The hit area is the caster's bounding box grown by hitRadius on every side, not the
        // drawn cone, so enemies behind or beside the caster are hit too. Each target earns one
        // fire mastery point.
        world.method_8390(class_1309.class, player.method_5829().method_1014(hitRadius), isEnemy).forEach(t -> {
            t.method_5639(5.0F);
            t.method_5643(player.method_48923().method_48815(player, player), damage);
            SuperpowersMod.awardMasteryPoints(player, data, "fire", 1.0f);
        });
        return true;
    }
}
