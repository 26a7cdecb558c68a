// Stand-in for Minecraft 1.21 (arrows), written from this mod's calls.
package net.minecraft;

/** An arrow. */
public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }
}
