/*
 * Awakened variant of BabyShickenMaceItem that keeps all parent behaviour and changes only
 * presentation: method_7837 returns 50, the name becomes "Zenith Shicken Maul" with two formats,
 * and the tooltip gains a quote line.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class AwakenedBabyShickenMaceItem extends BabyShickenMaceItem {

    public AwakenedBabyShickenMaceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public int method_7837() {
        return 50;
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("Zenith Shicken Maul")
                .method_27695(new class_124[]{class_124.field_1076, class_124.field_1067});
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        // Added before super is called, so the quote sits above the parent's tooltip lines.
        tooltip.add(class_2561.method_43470("§b§o\"Awakened by the Zenith Forge.\""));
        super.method_7851(stack, context, tooltip, type);
    }
}
