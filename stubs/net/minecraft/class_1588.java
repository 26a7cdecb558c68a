// Stand-in for Minecraft 1.21 (hostile mobs), written from this mod's calls.
package net.minecraft;

/** A hostile mob (monster); it has an attack damage attribute. */
public class class_1588 extends class_1314 implements class_1569 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26918() {
        return class_1308.method_26828().method_26867(class_5134.field_23721);
    }

    @Override
    protected class_5132 defaultAttributes() { return method_26918().method_26866(); }
}
