// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Squids. */
public class class_1477 extends class_1314 {
    public class_1477(class_1299<? extends class_1477> type, class_1937 world) {
        super(type, world);
    }
}
