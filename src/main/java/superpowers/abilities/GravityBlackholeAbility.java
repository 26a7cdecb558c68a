/*
 * Places a black hole where the caster is looking. After the cooldown check it takes the hit
 * result from player.method_5745, with a reach of 20 times the gravity multiplier. It then
 * registers a SuperpowersMod.BlackHole at that result's position in ACTIVE_BLACK_HOLES, plays a
 * sound at that point and awards 5 gravity mastery points.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class GravityBlackholeAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "gravity_blackhole";
    }
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_GRAVITY_BLACKHOLE;
    }
    @Override
    public int getBaseCooldown() {
        return 200;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/gravity_blackhole.png");
    }


    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "gravity");
        double castRange = 20.0 * boost;

        class_239 hit = player.method_5745(castRange, 0.0f, false);
        // The result's position is used without checking what was hit, so every cast that passes
        // the cooldown check adds a hole.
        SuperpowersMod.ACTIVE_BLACK_HOLES.add(new SuperpowersMod.BlackHole(world, hit.method_17784()));

        world.method_8396(null, class_2338.method_49638(hit.method_17784()), class_3417.field_14981, class_3419.field_15248, 1f, 0.5f);
        SuperpowersMod.awardMasteryPoints(player, data, "gravity", 5.0f);
        return true;
    }
}
