// Stand-in for Minecraft 1.21 (inventories), written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Hopper transfers. */
public class class_2614 {
    /**
     * Puts as much of the stack as fits into the inventory (from the given side: a sided inventory's slots for that
     * side and its insert check), filling matching stacks first, then empty slots. Returns what is left.
     */
    public static class_1799 method_11260(@Nullable class_1263 from, class_1263 to, class_1799 stack, @Nullable class_2350 side) {
        int[] slots;
        if (to instanceof class_1278 sided && side != null) {
            slots = sided.method_5494(side);
        } else {
            slots = new int[to.method_5439()];
            for (int i = 0; i < slots.length; i++) slots[i] = i;
        }
        boolean changed = false;
        // Two passes here, matching stacks first, then empty slots; Minecraft's hopper goes
        // through the slots once, in order, filling each empty or matching one.
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int slot : slots) {
                if (stack.method_7960()) break;
                if (!canInsert(to, stack, slot, side)) continue;
                class_1799 current = to.method_5438(slot);
                int limit = Math.min(stack.method_7914(), to.method_5444());
                if (pass == 0 && !current.method_7960() && class_1799.method_31577(current, stack)) {
                    int move = Math.min(stack.method_7947(), limit - current.method_7947());
                    if (move > 0) {
                        current.method_7933(move);
                        stack.method_7934(move);
                        changed = true;
                    }
                } else if (pass == 1 && current.method_7960()) {
                    int move = Math.min(stack.method_7947(), limit);
                    to.method_5447(slot, stack.method_46651(move));
                    stack.method_7934(move);
                    changed = true;
                }
            }
        }
        // Minecraft also gives a receiving hopper that was empty a cooldown.
        if (changed) to.method_5431();
        return stack.method_7960() ? class_1799.field_8037 : stack;
    }

    private static boolean canInsert(class_1263 inv, class_1799 stack, int slot, @Nullable class_2350 side) {
        if (!inv.method_5437(slot, stack)) return false;
        return !(inv instanceof class_1278 sided) || sided.method_5492(slot, stack, side);
    }
}
