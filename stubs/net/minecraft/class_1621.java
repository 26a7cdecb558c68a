// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Slimes: a size that scales the box and max health. */
public class class_1621 extends class_1308 implements class_1569 {
    private int size = 1;

    public class_1621(class_1299<? extends class_1621> type, class_1937 world) {
        super(type, world);
    }

    /** Sets the size (1..127); the box grows with it and max health is size squared; heal fills health. */
    public void method_7161(int size, boolean heal) {
        this.size = Math.max(1, Math.min(127, size));
        class_4048 base = method_5864() != null ? method_5864().method_18386() : class_4048.method_18385(0.52f, 0.52f);
        method_5712(class_4048.method_18385(base.field_18067 * this.size, base.field_18068 * this.size));
        class_1324 hp = method_5996(class_5134.field_23716);
        // The game also sets movement speed and attack damage from the size; this stub changes
        // only the box and the health.
        if (hp != null) hp.method_6192(this.size * this.size);
        if (heal) method_6033(method_6063());
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Size", size - 1);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        method_7161(nbt.method_10550("Size") + 1, false);
    }
}
