/*
 * Awakened class_1819 that changes only presentation: method_7837 returns 50, the name is "Zenith
 * Hydra Aegis", and the tooltip adds lines describing its thorns ability and curse. All other
 * behaviour comes from class_1819.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class AwakenedHydraShickenShieldItem extends class_1819 {

    public AwakenedHydraShickenShieldItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Zenith Hydra Aegis")
                .method_27695(new class_124[]{class_124.field_1076, class_124.field_1067});
    }

    @Override
    public int method_7837() {
        return 50;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        // The § prefixes are inline formatting codes. These lines appear before the parent's lines
        // because super is called last.
        tooltip.add(class_2561.method_43470("§b§o\"Awakened by the Zenith Forge.\""));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§dAbility: Zenith Hydra Thorns"));
        tooltip.add(class_2561.method_43470("§7Block an attack and the tongue lashes back —"));
        tooltip.add(class_2561.method_43470("§7your socketed gems strike through it."));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§4Curse of Gluttony"));
        tooltip.add(class_2561.method_43470("§75% chance a thorns strike births a"));
        tooltip.add(class_2561.method_43470("§7hungry Baby Shicken on your attacker."));
        super.method_7851(stack, context, tooltip, type);
    }
}
