// Stand-in for Minecraft 1.21 (chickens), written from this mod's calls.
package net.minecraft;

/** A chicken (the mod's Baby Shicken extends it). */
public class class_1428 extends class_1429 {
    public class_1428(class_1299<? extends class_1428> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public class_1296 method_5613(class_3218 world, class_1296 mate) {
        // Makes this entity's own type; the game always makes chickens.
        class_1297 made = method_5864().method_5883(world);
        return made instanceof class_1296 child ? child : null;
    }
}
