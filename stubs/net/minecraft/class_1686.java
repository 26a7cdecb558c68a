// Stand-in for Minecraft 1.21 (thrown projectiles), written from this mod's calls.
package net.minecraft;

/** A thrown potion. */
public class class_1686 extends class_3857 {
    public class_1686(class_1299<? extends class_1686> type, class_1937 world) {
        super(type, world);
    }

    public class_1686(class_1937 world, class_1309 owner) {
        super(class_1299.POTION, owner, world);
    }
}
