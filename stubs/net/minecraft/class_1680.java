// Stand-in for Minecraft 1.21 (thrown projectiles), written from this mod's calls.
package net.minecraft;

/** A snowball. */
public class class_1680 extends class_3857 {
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }

    public class_1680(class_1937 world, class_1309 owner) {
        super(class_1299.SNOWBALL, owner, world);
    }

    public class_1680(class_1937 world, double x, double y, double z) {
        super(class_1299.SNOWBALL, x, y, z, world);
    }
}
