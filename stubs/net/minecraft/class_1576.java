// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** A zombie kind. */
public class class_1576 extends class_1642 {
    public class_1576(class_1299<? extends class_1576> type, class_1937 world) {
        super(type, world);
    }
}
