/*
 * Blasts every enemy around the caster. After the cooldown check it finds enemies in a box grown
 * by 8 times the frost multiplier. Each one takes scaled damage, gets an effect and a method_32317
 * value, and is pushed outward. Particles, a sound and 5 frost mastery points follow even when
 * nothing was hit.
 */
package superpowers.abilities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class FrostShockwaveAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "frost_shockwave";
    }
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_FROST_SHOCKWAVE;
    }
    @Override
    public int getBaseCooldown() {
        return 160;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/frost_shockwave.png");
    }


    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "frost");
        double radius = 8.0 * boost;
        float damage = 6.0F * boost;

        List<class_1309> targets = world.method_8390(class_1309.class, player.method_5829().method_1014(radius), isEnemy);
        for (class_1309 target : targets) {
            target.method_5643(player.method_48923().method_48815(player, player), damage);
            // Applies field_5909 for 100 ticks at amplifier 2, which is level III.
            target.method_6092(new class_1293(class_1294.field_5909, 100, 2));
            target.method_32317(300);
            // The push is the raw horizontal offset times 0.2 and is not normalized. A target 5
            // blocks east gets x motion 1.0, while one 1 block away gets only 0.2; both also get
            // 0.5 upward.
            double dx = target.method_23317() - player.method_23317();
            double dz = target.method_23321() - player.method_23321();
            target.method_5762(dx * 0.2, 0.5, dz * 0.2);
            target.field_6037 = true;
        }

        world.method_14199(class_2398.field_28013, player.method_23317(), player.method_23318()+1, player.method_23321(), 100, 4.0, 1.0, 4.0, 0.05);
        world.method_8396(null, player.method_24515(), class_3417.field_27853, class_3419.field_15248, 1.5f, 0.8f);
        SuperpowersMod.awardMasteryPoints(player, data, "frost", 5.0f);
        return true;
    }
}
