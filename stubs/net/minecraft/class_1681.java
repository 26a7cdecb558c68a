// Stand-in for Minecraft 1.21 (thrown projectiles), written from this mod's calls.
package net.minecraft;

/** An egg. */
public class class_1681 extends class_3857 {
    public class_1681(class_1299<? extends class_1681> type, class_1937 world) {
        super(type, world);
    }

    public class_1681(class_1937 world, class_1309 owner) {
        super(class_1299.EGG, owner, world);
    }
}
