// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Pillagers. */
public class class_1604 extends class_1588 {
    public class_1604(class_1299<? extends class_1604> type, class_1937 world) {
        super(type, world);
    }

    private boolean charging;

    public void method_19540(boolean charging) { this.charging = charging; }
}
