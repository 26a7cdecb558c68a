// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Shulkers. */
public class class_1606 extends class_1588 {
    public class_1606(class_1299<? extends class_1606> type, class_1937 world) {
        super(type, world);
    }
}
