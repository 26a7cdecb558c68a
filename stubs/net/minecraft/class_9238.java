// Stand-in for Minecraft 1.21 (projectiles), written from this mod's calls.
package net.minecraft;

/** A wind charge. */
public class class_9238 extends class_1668 {
    
    public class_9238(class_1299<? extends class_9238> type, class_1937 world) {
        super(type, world);
    }

    public class_9238(class_1937 world, class_1309 owner, class_243 velocity) {
        super(class_1299.field_49075, owner, velocity, world);
        
    }

    public class_9238(class_1937 world, double x, double y, double z, class_243 velocity) {
        super(class_1299.field_49075, x, y, z, velocity, world);
    }
}
