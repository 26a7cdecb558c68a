/*
 * Awakened hammer built on class_1810 with the class_1834.field_22033 material and attribute
 * modifiers 1.0F and -2.8F. Sneak-use is handed to HydraShickenHammerItem.cycleMode, from the same
 * helper class whose radiusOf the tooltip reads to show the current size. Plain use falls through
 * to the parent.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class AwakenedHydraShickenHammerItem extends class_1810 {

    public AwakenedHydraShickenHammerItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033,
                settings.method_57348(class_1766.method_57346(class_1834.field_22033, 1.0F, -2.8F)));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // When sneaking, only the mode cycle runs; the parent's use is skipped.
        if (user.method_5715()) {
            return HydraShickenHammerItem.cycleMode(world, user, hand);
        }
        return super.method_7836(world, user, hand);
    }

    @Override
    public int method_7837() {
        return 50;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Zenith Hydra Breaker")
                .method_27695(new class_124[]{class_124.field_1076, class_124.field_1067});
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        tooltip.add(class_2561.method_43470("§b§o\"Awakened by the Zenith Forge.\""));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dAbility: Zenith Excavation"));
        tooltip.add(class_2561.method_43470("§7Mines a 3x3, 5x5, or 7x7 area at once —"));
        tooltip.add(class_2561.method_43470("§7your socketed gems strike through the break."));
        tooltip.add(class_2561.method_43470("§7Sneak + Right-Click to change the size."));
        // Side length from radius: radius 1 gives 3 (3x3), radius 3 gives 7 (7x7).
        int side = HydraShickenHammerItem.radiusOf(stack) * 2 + 1;
        tooltip.add(class_2561.method_43470("§8Current: " + side + "x" + side));
        // The parent's tooltip lines follow these.
        super.method_7851(stack, context, tooltip, type);
    }
}
