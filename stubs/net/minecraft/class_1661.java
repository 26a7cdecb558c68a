// Stand-in for Minecraft 1.21 (player inventory), written from this mod's calls.
package net.minecraft;

import java.util.List;

/**
 * A player's inventory: 36 main slots (0..8 the hotbar), 4 armour slots (feet to head) and the off hand,
 * addressed as one list 0..35, 36..39, 40. field_7545 is the selected hotbar slot.
 */
public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;

    public final class_2371<class_1799> field_7547 = class_2371.method_10213(MAIN_SIZE, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    public int field_7545;
    public final class_1657 field_7546;
    private int changeCount;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }

    @Override public int method_5439() { return field_7547.size() + field_7548.size() + field_7544.size(); }

    @Override public boolean method_5442() {
        for (class_2371<class_1799> list : combined) for (class_1799 s : list) if (!s.method_7960()) return false;
        return true;
    }

    private class_2371<class_1799> listFor(int slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) return list;
            slot -= list.size();
        }
        return null;
    }

    private int indexIn(int slot) {
        for (class_2371<class_1799> list : combined) {
            if (slot < list.size()) return slot;
            slot -= list.size();
        }
        return -1;
    }

    @Override public class_1799 method_5438(int slot) {
        class_2371<class_1799> list = listFor(slot);
        return list == null || slot < 0 ? class_1799.field_8037 : list.get(indexIn(slot));
    }

    @Override public class_1799 method_5434(int slot, int amount) {
        class_2371<class_1799> list = listFor(slot);
        if (list == null) return class_1799.field_8037;
        int i = indexIn(slot);
        class_1799 s = list.get(i);
        if (s.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = s.method_7971(amount);
        if (s.method_7960()) list.set(i, class_1799.field_8037);
        method_5431();
        return taken;
    }

    @Override public class_1799 method_5441(int slot) {
        class_2371<class_1799> list = listFor(slot);
        if (list == null) return class_1799.field_8037;
        int i = indexIn(slot);
        class_1799 s = list.get(i);
        list.set(i, class_1799.field_8037);
        return s;
    }

    @Override public void method_5447(int slot, class_1799 stack) {
        class_2371<class_1799> list = listFor(slot);
        if (list == null) return;
        list.set(indexIn(slot), stack == null ? class_1799.field_8037 : stack);
        method_5431();
    }

    @Override public void method_5431() { changeCount++; }
    @Override public boolean method_5443(class_1657 player) { return field_7546.method_5805() && player.method_5858(field_7546) <= 64.0; }

    @Override public void method_5448() {
        for (class_2371<class_1799> list : combined) list.clear();
    }

    /** Slot of a stack of the same item and components in the main inventory, or -1. */
    public int method_7390(class_1799 stack) {
        for (int i = 0; i < field_7547.size(); i++) {
            class_1799 s = field_7547.get(i);
            if (!s.method_7960() && class_1799.method_31577(stack, s)) return i;
        }
        return -1;
    }

    /** First empty main slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i;
        return -1;
    }

    /**
     * Puts the stack into the main inventory (topping up equal stacks first, then empty slots); the stack
     * shrinks by what went in. True when all of it went in.
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        // Tops up matching stacks in slot order from 0, whereas Minecraft first tries the selected
        // hotbar stack and then the off hand.
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 s = field_7547.get(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack) && s.method_7947() < s.method_7914()) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7933(move);
                stack.method_7934(move);
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                int move = Math.min(stack.method_7947(), stack.method_7914());
                field_7547.set(i, stack.method_46651(move));
                stack.method_7934(move);
            }
        }
        method_5431();
        return stack.method_7960();
    }

    /** Inserts what fits and drops the rest at the player's feet. */
    public void method_7398(class_1799 stack) {
        if (stack.method_7960()) return;
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack.method_7972(), false);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Inventory[");
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (!s.method_7960()) sb.append(i).append('=').append(s).append(' ');
        }
        return sb.append(']').toString();
    }
}
