// Stand-in for Minecraft 1.21 (inventories), written from this mod's calls.
package net.minecraft;

/** Drops stacks into the world as item entities. */
public final class class_1264 {
    private class_1264() {}

    public static void method_17349(class_1937 world, class_2338 pos, class_2371<class_1799> stacks) {
        for (class_1799 s : stacks) method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), s);
    }

    /** Spawns the stack (a copy) as an item entity in the block space at x, y, z. */
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        if (stack.method_7960() || world.field_9236) return;
        // One motionless entity at the block centre; Minecraft scatters randomly sized pieces with
        // random offsets and velocity.
        class_1542 item = new class_1542(world, Math.floor(x) + 0.5, Math.floor(y) + 0.5, Math.floor(z) + 0.5, stack.method_7972());
        world.method_8649(item);
    }
}
