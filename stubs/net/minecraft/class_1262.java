// Stand-in for Minecraft 1.21 (inventories), written from this mod's calls.
package net.minecraft;

import java.util.List;

/** Helpers for slot lists: splitting stacks and saving them to NBT under "Items" (each with its "Slot"). */
public final class class_1262 {
    private class_1262() {}

    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        if (slot < 0 || slot >= stacks.size() || stacks.get(slot).method_7960() || amount <= 0) return class_1799.field_8037;
        return stacks.get(slot).method_7971(amount);
    }

    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        if (slot < 0 || slot >= stacks.size()) return class_1799.field_8037;
        return stacks.set(slot, class_1799.field_8037);
    }

    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        return method_5427(nbt, stacks, true, registries);
    }

    public static class_2487 method_5427(class_2487 nbt, class_2371<class_1799> stacks, boolean setIfEmpty, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 s = stacks.get(i);
            if (s.method_7960()) continue;
            class_2487 entry = new class_2487();
            if (s.method_57358(registries) instanceof class_2487 encoded) entry.method_10543(encoded);
            entry.method_10567("Slot", (byte) i);
            list.add(entry);
        }
        if (!list.isEmpty() || setIfEmpty) nbt.method_10566("Items", list);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10571("Slot") & 255;
            if (slot < stacks.size()) stacks.set(slot, class_1799.method_57359(registries, entry));
        }
    }
}
