// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** A piglin kind (the gold farm's). */
public class class_1590 extends class_1588 {
    public class_1590(class_1299<? extends class_1590> type, class_1937 world) {
        super(type, world);
    }
}
