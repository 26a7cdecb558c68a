/*
 * Makes one tool that mines blocks from three tags at its tier's full speed and falls back to the
 * parent's speed rule for everything else.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1834;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

/**
 * Hydra Shicken Paxel — Shicken Multi-Tool.
 *
 * A one-for-all tool: pickaxe, axe and shovel blocks are all mined at
 * netherite speed.
 */
public class HydraShickenPaxelItem extends class_1810 {

    /**
     * Read once when the class loads, from the same class_1834.field_22033 tier passed to the
     * constructor, so the override and the tier stay in step.
     */
    private static final float PAXEL_SPEED = class_1834.field_22033.method_8027();

    public HydraShickenPaxelItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033, settings);
    }

    @Override
    public float method_58404(class_1799 stack, class_2680 state) {
        // Blocks of any of the three tool tags mine at full netherite speed.
        if (state.method_26164(class_3481.field_33715)
                || state.method_26164(class_3481.field_33713)
                || state.method_26164(class_3481.field_33716)) {
            return PAXEL_SPEED;
        }
        // Blocks in none of the three tags get whatever the parent computes for this stack and
        // state.
        return super.method_58404(stack, state);
    }

    @Override
    public int method_7837() {
        return 35;
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Hydra Shicken Paxel")
                .method_27695(class_124.field_1065, class_124.field_1067);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dAbility: Shicken Multi-Tool"));
        tooltip.add(class_2561.method_43470("§7Mines, digs, and chops — all at full speed."));
        super.method_7851(stack, context, tooltip, type);
    }
}
