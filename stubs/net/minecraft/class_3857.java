// Stand-in for Minecraft 1.21 (thrown item projectiles), written from this mod's calls.
package net.minecraft;

/** A thrown projectile carrying an item stack (shown and given back by subclasses). */
public class class_3857 extends class_1682 implements class_3856 {
    private class_1799 item = class_1799.field_8037;

    public class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    public class_3857(class_1299<? extends class_3857> type, double x, double y, double z, class_1937 world) {
        super(type, x, y, z, world);
    }

    public class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        super(type, owner, world);
    }

    /** The item shown when no stack was set. */
    protected class_1792 method_16942() { return class_1802.field_8543; }

    /**
     * Copies the whole stack; Minecraft's setItem keeps a copy with a count of one.
     */
    public void method_16940(class_1799 stack) { this.item = stack.method_7972(); }

    @Override
    public class_1799 method_7495() { return item.method_7960() ? new class_1799(method_16942()) : item; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (!item.method_7960()) nbt.method_10566("Item", item.method_57358(method_37908() != null ? method_37908().method_30349() : class_5455.STANDIN));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Item")) item = class_1799.method_57359(method_37908() != null ? method_37908().method_30349() : class_5455.STANDIN, nbt.method_10562("Item"));
    }
}
