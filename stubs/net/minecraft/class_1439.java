// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Iron golems. */
public class class_1439 extends class_1314 {
    public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
        super(type, world);
    }
}
