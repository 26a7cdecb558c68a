// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Witches. */
public class class_1640 extends class_1588 {
    public class_1640(class_1299<? extends class_1640> type, class_1937 world) {
        super(type, world);
    }
}
