// Stand-in for Minecraft 1.21 (projectiles), written from this mod's calls.
package net.minecraft;

/** A thrown weapon projectile (the mod treats it specially as a damage source). */
public class class_1685 extends class_1665 {
    public class_1685(class_1299<? extends class_1685> type, class_1937 world) {
        super(type, world);
    }
}
