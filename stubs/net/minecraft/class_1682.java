// Stand-in for Minecraft 1.21 (thrown projectiles), written from this mod's calls.
package net.minecraft;

/** A thrown projectile (snowball-like): starts at the thrower's eyes. */
public class class_1682 extends class_1676 {
    public class_1682(class_1299<? extends class_1682> type, class_1937 world) {
        super(type, world);
    }

    public class_1682(class_1299<? extends class_1682> type, double x, double y, double z, class_1937 world) {
        this(type, world);
        method_5814(x, y, z);
    }

    public class_1682(class_1299<? extends class_1682> type, class_1309 owner, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world);
        method_7432(owner);
    }
}
