// Stand-in for Minecraft 1.21 (path-aware mobs), written from this mod's calls.
package net.minecraft;

/** A mob that walks by navigation (wandering goals take one). */
public class class_1314 extends class_1308 {
    public class_1314(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
    }
}
