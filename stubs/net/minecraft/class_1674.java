// Stand-in for Minecraft 1.21 (projectiles), written from this mod's calls.
package net.minecraft;

/** A fireball with an explosion power. */
public class class_1674 extends class_1668 {
    /**
     * Nothing explodes here, whereas Minecraft's fireball explodes on impact with this power.
     */
    public int field_7624 = 1;
    public class_1674(class_1299<? extends class_1674> type, class_1937 world) {
        super(type, world);
    }

    public class_1674(class_1937 world, class_1309 owner, class_243 velocity, int power) {
        super(class_1299.FIREBALL, owner, velocity, world);
        this.field_7624 = power;
    }

    public class_1674(class_1937 world, double x, double y, double z, class_243 velocity) {
        super(class_1299.FIREBALL, x, y, z, velocity, world);
    }
}
