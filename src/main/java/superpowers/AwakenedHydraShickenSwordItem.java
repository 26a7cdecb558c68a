/*
 * Awakened class_1829 built from class_1834.field_22033 with modifiers 26 and -2.4F, which may
 * spawn a named BabyShickenEntity where a monster dies. method_7873 checks for a kill and makes a
 * random roll, then always finishes with the parent's hit handling.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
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

public class AwakenedHydraShickenSwordItem extends class_1829 {

    public AwakenedHydraShickenSwordItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033,
                settings.method_57348(class_1829.method_57394(class_1834.field_22033, 26, -2.4F)));
    }

    @Override
    public int method_7837() {
        return 50;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Zenith Hydra Blade")
                .method_27695(new class_124[]{class_124.field_1076, class_124.field_1067});
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        // super is not called, so these lines make up the whole tooltip.
        tooltip.add(class_2561.method_43470("§b§o\"Awakened by the Zenith Forge.\""));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dAbility: Zenith Hydra's Curse"));
        tooltip.add(class_2561.method_43470("§75% chance to spawn a hungry Baby Shicken"));
        tooltip.add(class_2561.method_43470("§7when slaying a monster."));
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Requires method_29504 to be true on the target and the target to be a class_1569; any
        // other hit goes straight to super.
        if (target.method_29504() && target instanceof class_1569) {
            // Spawning needs a class_3218 world. method_43057 below 0.05 is a 1 in 20 chance,
            // matching the tooltip's 5%.
            if (attacker.method_37908() instanceof class_3218 sw && sw.method_8409().method_43057() < 0.05f) {
                BabyShickenEntity minion = SuperpowersMod.BABY_SHICKEN_ENTITY_TYPE.method_5883(sw);
                // If method_5883 returns null, the spawn and the sound are both skipped.
                if (minion != null) {
                    // The minion is placed at the target's position with zero yaw and pitch before
                    // it is added to the world.
                    minion.method_5808(target.method_23317(), target.method_23318(), target.method_23321(), 0f, 0f);
                    minion.method_5665(class_2561.method_43470("§dZenith Hydra's Curse"));
                    minion.method_5880(true);
                    sw.method_8649(minion);
                    sw.method_8396(null, target.method_24515(), class_3417.field_14792, class_3419.field_15248, 0.4f, 1.5f);
                }
            }
        }
        return super.method_7873(stack, target, attacker);
    }
}
