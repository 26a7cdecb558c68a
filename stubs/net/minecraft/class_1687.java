// Stand-in for Minecraft 1.21 (projectiles), written from this mod's calls.
package net.minecraft;

/** A skull projectile (may be charged). */
public class class_1687 extends class_1668 {
    private boolean charged;

    public void method_7502(boolean charged) { this.charged = charged; }

    public class_1687(class_1299<? extends class_1687> type, class_1937 world) {
        super(type, world);
    }

    public class_1687(class_1937 world, class_1309 owner, class_243 velocity) {
        super(class_1299.field_6130, owner, velocity, world);
        
    }
}
