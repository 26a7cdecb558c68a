// Stand-in for Minecraft 1.21 (screen handler slot), written from this mod's calls.
package net.minecraft;

/** One slot of a screen handler: a view of one index of an inventory, drawn at (x, y) in the screen. */
public class class_1735 {
    /** inventory */
    public final class_1263 field_7871;
    /** The index in the inventory. */
    public final int index;
    public final int x;
    public final int y;
    /** The position in the handler's slot list (set by class_1703.method_7621). */
    public int id = -1;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    /** The stack in the slot (the inventory's own stack, not a copy). */
    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    /** True if the slot holds a stack. */
    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    /** Puts the stack into the slot and marks it changed. */
    public void method_53512(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    /** Marks the slot (its inventory) changed. */
    public void method_7668() {
        field_7871.method_5431();
    }

    /** Called after a player took the stack out of this slot. */
    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    /** Whether the stack may be put into this slot. */
    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /** Whether the player may take items out of this slot. */
    public boolean method_7674(class_1657 player) {
        return true;
    }

    /** How many of the stack this slot can hold. */
    public int getMaxItemCount(class_1799 stack) {
        return Math.min(field_7871.method_5444(), stack.method_7914());
    }

    /** Removes up to {@code amount} items from the slot and returns them. */
    public class_1799 takeStack(int amount) {
        class_1799 taken = field_7871.method_5434(index, amount);
        // Marks the inventory changed after a take; Minecraft's takeStack only removes the items
        // from the inventory.
        if (!taken.method_7960()) method_7668();
        return taken;
    }

    /**
     * Puts up to {@code count} items of the stack into the slot (empty slot or same item), shrinking the given
     * stack; returns what is left of it.
     */
    public class_1799 insertStack(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 current = method_7677();
        int room = getMaxItemCount(stack) - (current.method_7960() ? 0 : current.method_7947());
        int n = Math.min(Math.min(count, stack.method_7947()), room);
        if (n <= 0) return stack;
        if (current.method_7960()) {
            method_53512(stack.method_7971(n));
        } else if (class_1799.method_31577(current, stack)) {
            stack.method_7934(n);
            current.method_7933(n);
            method_53512(current);
        }
        return stack;
    }

    @Override
    public String toString() {
        return "Slot[" + id + " -> " + index + ": " + method_7677() + "]";
    }
}
