// Stand-in for Minecraft 1.21 (flying mobs), written from this mod's calls.
package net.minecraft;

/** A mob that flies (no gravity). */
public class class_1628 extends class_1308 {
    public class_1628(class_1299<? extends class_1628> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }
}
