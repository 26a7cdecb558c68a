/*
 * Defines a sword built on the class_1834.field_22033 tier with settings from method_57394(tier,
 * 21, -2.4f), a method_7837 value of 35, a four-line tooltip, and a kill effect. When a hit leaves
 * a class_1569 target passing method_29504 on the server side, a one-in-a-hundred roll spawns a
 * named baby shicken where the target stood and plays a sound.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class HydraShickenSwordItem extends class_1829 {
    public HydraShickenSwordItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033, settings.method_57348(class_1829.method_57394(class_1834.field_22033, 21, -2.4f)));
    }

    @Override
    public int method_7837() {
        return 35;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dAbility: Curse of the Hydra"));
        tooltip.add(class_2561.method_43470("§7" + "1% chance to spawn a hungry Baby Shicken"));
        tooltip.add(class_2561.method_43470("§7when slaying a monster."));
        super.method_7851(stack, context, tooltip, type);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // "Curse of the Hydra": 1% chance to spawn a hungry baby shicken when killing a hostile
        if (target.method_29504() && target instanceof class_1569) {
            // Only a class_3218 world takes part, so calls on any other world skip the roll
            // entirely.
            if (attacker.method_37908() instanceof class_3218 sw) {
                // method_43057 yields a float in [0, 1), so only values below 0.01 spawn; for
                // example, 0.0073 spawns and 0.05 does not.
                if (sw.method_8409().method_43057() < 0.01f) {
                    BabyShickenEntity minion = SuperpowersMod.BABY_SHICKEN_ENTITY_TYPE.method_5883(sw);
                    // Creation can return null, and then nothing spawns and no sound plays.
                    if (minion != null) {
                        // Placed at the dead target's coordinates with both angles zero before it
                        // is added to the world.
                        minion.method_5808(target.method_23317(), target.method_23318(), target.method_23321(), 0.0f, 0.0f);
                        minion.method_5665(class_2561.method_43470("§dCurse of the Hydra"));
                        minion.method_5880(true);
                        sw.method_8649(minion);
                        sw.method_8396(null, target.method_24515(), class_3417.field_14792,
                         class_3419.field_15248, 0.3f, 2.0f);
                    }
                }
            }
        }
        // The parent's result is returned whether or not a minion appeared.
        return super.method_7873(stack, target, attacker);
    }
}
