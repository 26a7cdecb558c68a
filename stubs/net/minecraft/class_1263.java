// Stand-in for Minecraft 1.21 (inventories), written from this mod's calls.
package net.minecraft;

import java.util.function.Predicate;

/** A fixed number of item slots. */
public interface class_1263 {
    int method_5439();
    boolean method_5442();
    class_1799 method_5438(int slot);
    /** Takes up to amount from the slot. */
    class_1799 method_5434(int slot, int amount);
    /** Takes the whole slot. */
    class_1799 method_5441(int slot);
    void method_5447(int slot, class_1799 stack);
    void method_5431();
    boolean method_5443(class_1657 player);

    /** Empties every slot. */
    default void method_5448() { for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037); }

    /**
     * 64 here; in Minecraft 1.21 the default is 99.
     */
    default int method_5444() { return 64; }
    default void method_5435(class_1657 player) {}
    default boolean method_5437(int slot, class_1799 stack) { return true; }

    default boolean method_43256(Predicate<class_1799> predicate) {
        for (int i = 0; i < method_5439(); i++) if (predicate.test(method_5438(i))) return true;
        return false;
    }
}
