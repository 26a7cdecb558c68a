// Stand-in for Minecraft 1.21 (experience orbs), written from this mod's calls.
package net.minecraft;

/** An experience orb: a player touching it gains its points; it vanishes after 6000 ticks. */
public class class_1303 extends class_1297 {
    private int amount;
    private int orbAge;

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
        super(type, world);
    }

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        this(class_1299.EXPERIENCE_ORB, world);
        method_5814(x, y, z);
        this.amount = amount;
    }

    /** Spawns an orb of that many points at the position. */
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        if (amount > 0) world.method_8649(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, amount));
    }

    public int method_5919() { return amount; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (++orbAge >= 6000 && !method_37908().field_9236) method_31472();
    }

    @Override
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || method_31481()) return;
        // All points go to the player at once, with no pickup delay and no Mending repair, unlike
        // Minecraft.
        player.method_7255(amount);
        method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Value", amount);
        nbt.method_10575("Age", (short) orbAge);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        amount = nbt.method_10550("Value");
        orbAge = nbt.method_10568("Age");
    }
}
