// Stand-in for Minecraft 1.21 (projectiles), written from this mod's calls.
package net.minecraft;

/** A kind of arrow (the mod swaps it for its own type when deflecting). */
public class class_1679 extends class_1665 {
    public class_1679(class_1299<? extends class_1679> type, class_1937 world) {
        super(type, world);
    }
}
