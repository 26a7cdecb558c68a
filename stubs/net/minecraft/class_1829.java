// Stand-in for Minecraft 1.21 (items: tools and armor), written from this mod's calls.
package net.minecraft;

/** A sword. */
public class class_1829 extends class_1831 {
    public class_1829(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    /** Attack damage (base + material bonus) and attack speed modifiers for the main hand. */
    public static class_9285 method_57394(class_1832 material, int baseAttackDamage, float attackSpeed) {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721,
                        new class_1322(class_1792.field_8006, baseAttackDamage + material.getAttackDamage(), class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57487(class_5134.field_23723,
                        new class_1322(class_1792.field_8001, attackSpeed, class_1322.class_1323.field_6328),
                        class_9274.field_49217)
                .method_57486();
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return true;
    }
}
