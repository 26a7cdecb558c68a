/*
 * Declares a shield item with a custom styled name and a tooltip describing a thorns strike and a
 * curse; its blocking behaviour comes from class_1819, and the per-player cooldown state is only
 * declared here as public static values.
 */
package superpowers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class HydraShickenShieldItem extends class_1819 {
    // Per-player tongue strike cooldown, in ticks.
    public static final Map<UUID, Long> TONGUE_COOLDOWN = new HashMap<>();
    /**
     * Together with TONGUE_COOLDOWN this is shared by every shield stack and keyed by player UUID,
     * so one player's timing applies whichever shield they hold.
     */
    public static final long TONGUE_COOLDOWN_TICKS = 10L;

    public HydraShickenShieldItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Hydra Shicken Shield")
                .method_27695(class_124.field_1065, class_124.field_1067);
    }

    @Override
    public int method_7837() {
        return 35;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Tooltip lines are added before the parent's, with empty text entries used as spacers.
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dAbility: Hydra Shicken Thorns"));
        tooltip.add(class_2561.method_43470("§7Block an attack and the tongue lashes out,"));
        tooltip.add(class_2561.method_43470("§7striking your attacker back."));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§4Curse of Gluttony"));
        tooltip.add(class_2561.method_43470("§771% chance a thorns strike births a"));
        tooltip.add(class_2561.method_43470("§7hungry Baby Shicken on your attacker."));
        super.method_7851(stack, context, tooltip, type);
    }

}
