/*
 * Awakened multi-tool on class_1810 that mines blocks from three tag groups at the material's base
 * speed. method_58404 returns PAXEL_SPEED when a state is in any of class_3481.field_33715,
 * field_33713 or field_33716, and otherwise defers to the parent's rule.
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

public class AwakenedHydraShickenPaxelItem extends class_1810 {
    /**
     * Read once at class load from the material's method_8027, so all three tag groups share one
     * speed.
     */
    private static final float PAXEL_SPEED = class_1834.field_22033.method_8027();

    public AwakenedHydraShickenPaxelItem(class_1792.class_1793 settings) {
        super(class_1834.field_22033, settings);
    }

    @Override
    public float method_58404(class_1799 stack, class_2680 state) {
        // Membership in any one tag is enough; a block in none of them gets whatever speed the
        // parent returns.
        if (state.method_26164(class_3481.field_33715)
                || state.method_26164(class_3481.field_33713)
                || state.method_26164(class_3481.field_33716)) {
            return PAXEL_SPEED;
        }
        return super.method_58404(stack, state);
    }

    @Override
    public int method_7837() {
        return 50;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Zenith Hydra Paxel")
                .method_27695(new class_124[]{class_124.field_1076, class_124.field_1067});
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        tooltip.add(class_2561.method_43470("§b§o\"Awakened by the Zenith Forge.\""));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dAbility: Zenith Multi-Tool"));
        tooltip.add(class_2561.method_43470("§7Mines, digs, and chops — all at full speed."));
        tooltip.add(class_2561.method_43470("§7Your socketed gems strike through the break."));
        super.method_7851(stack, context, tooltip, type);
    }
}
