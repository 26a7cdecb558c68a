// Stand-in for Minecraft 1.21 (projectiles), written from this mod's calls.
package net.minecraft;

/** A small fireball. */
public class class_1677 extends class_1668 {
    
    public class_1677(class_1299<? extends class_1677> type, class_1937 world) {
        super(type, world);
    }

    public class_1677(class_1937 world, class_1309 owner, class_243 velocity) {
        super(class_1299.field_6049, owner, velocity, world);
        
    }

    public class_1677(class_1937 world, double x, double y, double z, class_243 velocity) {
        super(class_1299.field_6049, x, y, z, velocity, world);
    }
}
