// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** A slime kind (the froglight farm's). */
public class class_1589 extends class_1621 {
    public class_1589(class_1299<? extends class_1589> type, class_1937 world) {
        super(type, world);
    }
}
