// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Guardians. */
public class class_1577 extends class_1588 {
    public class_1577(class_1299<? extends class_1577> type, class_1937 world) {
        super(type, world);
    }
}
