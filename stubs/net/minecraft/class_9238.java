// Stand-in for Minecraft 1.21 (projectiles), written from this mod's calls.
package net.minecraft;

/** A wind charge. */
public class class_9238 extends class_1668 {
    
    /**
     * No burst on impact, unlike the game's wind charge.
     */
    public class_9238(class_1299<? extends class_9238> type, class_1937 world) {
        super(type, world);
    }
}
