/*
 * Defines a variant of SeaDragonTridentItem that keeps the parent's behaviour except for three
 * overrides: a fixed styled name, a fixed integer of 50 from method_7837, and its own tooltip
 * lines.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class AwakenedSeaDragonTridentItem extends SeaDragonTridentItem {

    public AwakenedSeaDragonTridentItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns the same literal name for every stack, ignoring the stack argument, with two
     * class_124 styles applied.
     */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Zenith Sea Dragon Trident").method_27695(class_124.field_1075, class_124.field_1067);
    }

    @Override
    public int method_7837() {
        return 50;
    }

    /**
     * Replaces the parent's tooltip instead of extending it, since super is not called; the empty
     * literals give blank spacer lines.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§b§o\"The apex predator of the abyssal depths.\""));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§7A mythic trident radiating oceanic fury."));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§b§l[AWAKENED TIDE] §7- Passive:"));
        tooltip.add(class_2561.method_43470("§7  Your Spectral Tridents aggressively"));
    }
}
