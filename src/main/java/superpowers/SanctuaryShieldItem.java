/*
 * Defines a shield item that keeps the parent shield's use and per-tick behaviour and changes only
 * its displayed name, enchantability and tooltip text.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class SanctuaryShieldItem extends class_1819 {
    public SanctuaryShieldItem(class_1792.class_1793 settings) {
        super(settings);
    }

@Override
    public class_2561 method_7864(class_1799 stack) {
        // The name is built fresh on each call and ignores the stack, so every copy shows the same
        // text with both formatting codes applied.
        return class_2561.method_43470("The Sanctuary Shield").method_27695(new class_124[]{class_124.field_1065, class_124.field_1067});
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Use and inventory-tick pass straight through to the parent shield, so blocking works
        // exactly as it does for the base class.
        return super.method_7836(world, user, hand);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        super.method_7888(stack, world, entity, slot, selected);
    }

    @Override
    public int method_7837() {
        // Returns a fixed enchantability of 35, the same value the trident item in this package
        // returns.
        return 35;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§a§o\"An aegis that turns enemy malice into allied vitality.\""));
        // Empty literals add blank spacer lines between tooltip sections.
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("§7A legendary shield that protects and restores."));
        tooltip.add(class_2561.method_43470("§7Features Blood Wall and Healing Gem synergies."));
        tooltip.add(class_2561.method_43470(""));
        // This method has no shift branch, so this hint is the last line every time.
        tooltip.add(class_2561.method_43470("§8Hold [SHIFT] for detailed stats..."));
    }
}
