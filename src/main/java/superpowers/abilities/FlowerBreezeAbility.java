/*
 * Gives the caster and accepted nearby players a burst of upward movement and two 100-tick
 * effects. After the cooldown check it plays a sound, draws a fixed particle ring and finds
 * players in a box grown from the caster by 8 times the flower multiplier. Each one gets the
 * effects, an upward push and particles, and then the caster is awarded 15 flower mastery points
 * and the method returns true.
 */
package superpowers.abilities;

import java.util.function.Predicate;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import superpowers.InfusedMantleItem;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

public class FlowerBreezeAbility implements SuperpowerAbility {
    @Override
    public String getId() {
        return "flower_breeze";
    }
    @Override
    public class_1792 getCooldownItem() {
        return SuperpowersMod.CD_FLOWER_BREEZE;
    }
    @Override
    public int getBaseCooldown() {
        return 300;
    }

    @Override
    public class_2960 getIcon() {
        return class_2960.method_60655("superpowers_mod", "textures/gui/abilities/flower_breeze.png");
    }


    @Override
    public boolean cast(class_3222 player, class_3218 world, PowerData data, Predicate<class_1309> isEnemy) {
        if (player.method_7357().method_7904(getCooldownItem())) return false;
        
        float boost = InfusedMantleItem.getAbilityMultiplier(player, "flower");
        double radius = 8.0 * boost;

        world.method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 1.0f, 0.5f);
        // Draws thirty-six points at 10-degree steps on a circle of radius 4; the ring does not
        // scale with boost.
        for (int i = 0; i < 360; i += 10) {
            double rad = Math.toRadians(i);
            world.method_14199(class_2398.field_43379, player.method_23317() + Math.cos(rad) * 4.0, player.method_23318() + 1.0, player.method_23321() + Math.sin(rad) * 4.0, 2, 0.5, 0.5, 0.5, 0.05);
        }
        class_238 area = player.method_5829().method_1014(radius);
        // Only player entities are searched. The caster always lies inside its own grown box and
        // matches p == player, so the caster is always affected; other players are affected only
        // if player.method_5722 accepts them.
        world.method_8390(class_3222.class, area, p -> p == player || player.method_5722(p)).forEach(target -> {
            target.method_6092(new class_1293(class_1294.field_5924, 100, 1));
            target.method_6092(new class_1293(class_1294.field_5906, 100, 0));
            // Adds 1.2 to vertical motion and then sets field_6037, the same pairing the shockwave
            // uses when it pushes targets.
            target.method_5762(0.0, 1.2, 0.0);
            target.field_6037 = true;
            world.method_14199(class_2398.field_28802, target.method_23317(), target.method_23318() + 2.0, target.method_23321(), 15, 0.5, 0.5, 0.5, 0.1);
        });
        SuperpowersMod.awardMasteryPoints(player, data, "flower", 15.0f);
        return true;
    }
}
