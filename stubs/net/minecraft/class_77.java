// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

/** Loot entry: one item. */
public final class class_77 {
    private final class_1792 item;

    private class_77(class_1792 item) {
        this.item = item;
    }

    public static class_77 method_411(class_1935 item) {
        return new class_77(item.method_8389());
    }

    public class_1792 getItem() { return item; }

    @Override public String toString() { return "item(" + item + ")"; }
}
