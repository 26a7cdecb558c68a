// Stand-in for Minecraft 1.21 (projectiles), written from this mod's calls.
package net.minecraft;

/** A dragon fireball. */
public class class_1670 extends class_1668 {
    
    public class_1670(class_1299<? extends class_1670> type, class_1937 world) {
        super(type, world);
    }

    /**
     * No lingering cloud on impact here, unlike Minecraft's dragon fireball.
     */
    public class_1670(class_1937 world, class_1309 owner, class_243 velocity) {
        super(class_1299.DRAGON_FIREBALL, owner, velocity, world);
        
    }

    public class_1670(class_1937 world, double x, double y, double z, class_243 velocity) {
        super(class_1299.DRAGON_FIREBALL, x, y, z, velocity, world);
    }
}
