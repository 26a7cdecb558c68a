/*
 * Provides a complete inventory on top of a single item list, so an implementer only has to hold a
 * class_2371 and return it. Every read, split, removal and write goes straight to that list by
 * slot index. The writes that change contents call method_5431, so an implementation that
 * overrides it can persist the change.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

/**
 * Inventory backed by a fixed-size item list. Implementers only supply getItems(); every other
 * inventory method reads and writes that list. Block entities get their own markDirty from
 * class_2586, which wins over the empty default here.
 */
public interface ImplementedInventory extends class_1263 {

    /**
     * The backing list. Its size is the inventory size, so it must never be resized.
     */
    class_2371<class_1799> getItems();

    @Override
    default int method_5439() {
        return getItems().size();
    }

    @Override
    default boolean method_5442() {
        // The inventory is empty only when every slot is empty, and a size-0 inventory counts as
        // empty.
        for (int i = 0; i < method_5439(); i++) {
            if (!method_5438(i).method_7960()) return false;
        }
        return true;
    }

    @Override
    default class_1799 method_5438(int slot) {
        // There is no bounds check here, so an index outside 0 to size - 1 throws from the list.
        return getItems().get(slot);
    }

    /**
     * Splits up to count items off the slot. Only a non-empty result marks the inventory dirty.
     */
    @Override
    default class_1799 method_5434(int slot, int count) {
        class_1799 result = class_1262.method_5430(getItems(), slot, count);
        if (!result.method_7960()) method_5431();
        return result;
    }

    @Override
    default class_1799 method_5441(int slot) {
        // Takes the whole stack out without calling method_5431, unlike method_5434.
        return class_1262.method_5428(getItems(), slot);
    }

    /**
     * Stores the stack as given, trimmed to the inventory's per-stack limit.
     */
    @Override
    default void method_5447(int slot, class_1799 stack) {
        getItems().set(slot, stack);
        // The stack object itself is stored, so trimming it after the set still changes the slot;
        // for example, 80 items with a limit of 64 leave 64.
        if (stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444());
        }
        method_5431();
    }

    @Override
    default void method_5448() {
        // This does not call method_5431, so a caller that must persist the clear has to mark the
        // inventory dirty itself.
        getItems().clear();
    }

    @Override
    default void method_5431() {
        // Nothing to save by default; block entities override this through class_2586.
    }

    @Override
    default boolean method_5443(class_1657 player) {
        // Any player may use it; there is no distance or owner check.
        return true;
    }
}
