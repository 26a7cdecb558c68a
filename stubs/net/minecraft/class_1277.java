// Stand-in for Minecraft 1.21 (inventories), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A plain inventory of a given size. */
public class class_1277 implements class_1263 {
    private final int size;
    public final class_2371<class_1799> field_5828;
    /**
     * Nothing adds to this list here, so method_5431 notifies no one; Minecraft's SimpleInventory
     * has addListener for this.
     */
    private final List<Runnable> listeners = new ArrayList<>();

    public class_1277(int size) {
        this.size = size;
        this.field_5828 = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override public int method_5439() { return size; }
    @Override public boolean method_5442() {
        for (class_1799 s : field_5828) if (!s.method_7960()) return false;
        return true;
    }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < size ? field_5828.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 out = class_1262.method_5430(field_5828, slot, amount);
        if (!out.method_7960()) method_5431();
        return out;
    }
    @Override public class_1799 method_5441(int slot) {
        class_1799 s = field_5828.get(slot);
        if (s.method_7960()) return class_1799.field_8037;
        field_5828.set(slot, class_1799.field_8037);
        return s;
    }
    @Override public void method_5447(int slot, class_1799 stack) {
        field_5828.set(slot, stack);
        // Caps to method_5444 only; Minecraft also caps to the item's own maximum count.
        if (stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }
    @Override public void method_5431() { for (Runnable r : listeners) r.run(); }
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { field_5828.clear(); method_5431(); }

    /** Adds the stack (merging into matching stacks, then empty slots); returns what did not fit. */
    public class_1799 method_5491(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            class_1799 cur = field_5828.get(i);
            if (!cur.method_7960() && class_1799.method_31577(cur, rest)) {
                int move = Math.min(rest.method_7947(), Math.min(method_5444(), cur.method_7914()) - cur.method_7947());
                if (move > 0) { cur.method_7933(move); rest.method_7934(move); }
            }
        }
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            if (field_5828.get(i).method_7960()) {
                field_5828.set(i, rest.method_7972());
                rest.method_7939(0);
            }
        }
        method_5431();
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    @Override public String toString() { return field_5828.toString(); }
}
