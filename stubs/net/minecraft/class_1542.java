// Stand-in for Minecraft 1.21 (dropped items), written from this mod's calls.
package net.minecraft;

/** An item stack lying in the world: players touching it pick it up once the pickup delay ran out; it vanishes after 6000 ticks. */
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;
    private int itemAge;
    private java.util.UUID owner;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        // Drops straight up at 0.2; the game also gives this constructor a small random sideways
        // velocity.
        this(world, x, y, z, stack, 0.0, 0.2, 0.0);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
        this(class_1299.ITEM, world);
        method_5814(x, y, z);
        method_18800(vx, vy, vz);
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }
    public void method_6979(class_1799 stack) { this.stack = stack; }
    public void method_6988() { pickupDelay = 10; }
    public void method_6982(int delay) { pickupDelay = delay; }
    public boolean method_6977() { return pickupDelay > 0; }
    /** Who dropped or owns the item, when known and loaded. */
    public class_1297 method_24921() { return owner == null || method_37908() == null ? null : method_37908().entityByUuid(owner); }
    public void method_48349(java.util.UUID owner) { this.owner = owner; }

    @Override
    public void method_5773() {
        if (stack.method_7960()) { method_31472(); return; }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        // An age of -32768 still despawns here; the game keeps such items forever.
        if (++itemAge >= 6000 && method_37908() != null && !method_37908().field_9236) method_31472();
    }

    @Override
    public void method_5694(class_1657 player) {
        // Any player may pick up here, even when an owner is set; the game lets only the owner
        // take such an item.
        if (method_37908().field_9236 || pickupDelay > 0 || stack.method_7960()) return;
        int before = stack.method_7947();
        player.method_31548().method_7394(stack);
        if (stack.method_7947() != before && stack.method_7960()) method_31472();
    }

    @Override
    public class_2561 method_5477() {
        class_2561 custom = method_5797();
        return custom != null ? custom : stack.method_7964();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10575("Age", (short) itemAge);
        nbt.method_10575("PickupDelay", (short) pickupDelay);
        if (!stack.method_7960()) nbt.method_10566("Item", stack.method_57358(method_37908() != null ? method_37908().method_30349() : class_5455.STANDIN));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        itemAge = nbt.method_10568("Age");
        pickupDelay = nbt.method_10568("PickupDelay");
        if (nbt.method_10545("Item")) stack = class_1799.method_57359(method_37908() != null ? method_37908().method_30349() : class_5455.STANDIN, nbt.method_10562("Item"));
    }
}
