// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Snow golems. */
public class class_1473 extends class_1314 {
    public class_1473(class_1299<? extends class_1473> type, class_1937 world) {
        super(type, world);
    }
}
