// Stand-in for Minecraft 1.21 (items: tools and armor), written from this mod's calls.
package net.minecraft;

/** A tool that mines the blocks of one block tag at its material's speed. */
public class class_1766 extends class_1831 {
    private final class_6862<class_2248> effectiveBlocks;

    public class_1766(class_1832 material, class_6862<class_2248> effectiveBlocks, class_1792.class_1793 settings) {
        super(material, settings);
        this.effectiveBlocks = effectiveBlocks;
    }

    static class_6862<class_2248> mineable(String tool) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", "mineable/" + tool));
    }

    /** Attack damage (base + material bonus) and attack speed modifiers for the main hand. */
    public static class_9285 method_57346(class_1832 material, float baseAttackDamage, float attackSpeed) {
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
    public float method_58404(class_1799 stack, class_2680 state) {
        return state.method_26164(effectiveBlocks) ? method_8022().method_8027() : 1.0f;
    }

    @Override
    public boolean isSuitableFor(class_2680 state) {
        // Only the tag is checked here, but Minecraft also refuses blocks that the material is too
        // weak for, so a wooden pickaxe on diamond ore yields drops here and not there.
        return state.method_26164(effectiveBlocks);
    }
}
