// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** A flying hostile mob (the mod rides them as a "wyvern"). */
public class class_1593 extends class_1628 implements class_1569 {
    private int size;

    public class_1593(class_1299<? extends class_1593> type, class_1937 world) {
        super(type, world);
    }
}
