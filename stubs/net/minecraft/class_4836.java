// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Piglins. */
public class class_4836 extends class_1588 {
    /**
     * The game's piglin class extends an abstract piglin base class, not class_1588 directly.
     */
    public class_4836(class_1299<? extends class_4836> type, class_1937 world) {
        super(type, world);
    }
}
