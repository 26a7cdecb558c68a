// Stand-in for Minecraft 1.21 (blocks), written from this mod's calls.
package net.minecraft;

/** A two-block-tall plant: a lower and an upper half. */
public class class_2320 extends class_2261 {
    public static final class_2754<class_2756> field_10929 = class_2741.field_12533;

    public class_2320(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.field_10647.method_11664().method_11657(field_10929, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10929);
    }
}
