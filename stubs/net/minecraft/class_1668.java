// Stand-in for Minecraft 1.21 (fireball-like projectiles), written from this mod's calls.
package net.minecraft;

/** A projectile pushed along a direction without gravity (fireballs, skulls, wind charges). */
public class class_1668 extends class_1676 {
    public class_1668(class_1299<? extends class_1668> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    public class_1668(class_1299<? extends class_1668> type, double x, double y, double z, class_243 velocity, class_1937 world) {
        this(type, world);
        method_5808(x, y, z, method_36454(), method_36455());
        // Starts at speed 1 along the direction; Minecraft starts it at its acceleration power
        // (0.1 by default) and keeps adding that each tick.
        method_18799(velocity.method_1029().method_1021(0.1 * 10));
    }

    public class_1668(class_1299<? extends class_1668> type, class_1309 owner, class_243 velocity, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), velocity, world);
        method_7432(owner);
    }

    /** Entity hit: fireball damage credited to the owner; then the projectile is gone. */
    @Override
    protected void method_7454(class_3966 hit) {
        class_1297 owner = method_24921();
        hit.method_17782().method_5643(method_48923().method_48815(this, owner == null ? this : owner), 5.0f);
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        super.method_7488(hitResult);
        if (!method_37908().field_9236) method_31472();
    }

    @Override
    protected double method_7490() { return 0.0; }
}
