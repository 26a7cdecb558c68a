// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Sheep: a wool colour. */
public class class_1472 extends class_1429 {
    private class_1767 color = class_1767.values()[0];

    public class_1472(class_1299<? extends class_1472> type, class_1937 world) {
        super(type, world);
    }

    public class_1767 method_6633() { return color; }
    public void method_6631(class_1767 color) { this.color = color; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10567("Color", (byte) color.method_7789());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        int id = nbt.method_10571("Color");
        // An unknown id keeps the current colour; the game falls back to white.
        for (class_1767 c : class_1767.values()) if (c.method_7789() == id) color = c;
    }
}
