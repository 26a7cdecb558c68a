// Stand-in for Minecraft 1.21 (inventories), written from this mod's calls.
package net.minecraft;

import java.util.Set;
import java.util.function.Predicate;

/** A fixed number of item slots. */
public interface class_1263 {
    int field_42619 = 64;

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

    default int method_5444() { return 64; }
    default int method_58350(class_1799 stack) { return Math.min(method_5444(), stack.method_7914()); }
    default void method_5435(class_1657 player) {}
    default void method_5432(class_1657 player) {}
    default boolean method_5437(int slot, class_1799 stack) { return true; }
    default boolean method_49104(class_1263 hopper, int slot, class_1799 stack) { return true; }

    default int method_18861(class_1792 item) {
        int n = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (s.method_7909() == item) n += s.method_7947();
        }
        return n;
    }

    default boolean method_43256(Predicate<class_1799> predicate) {
        for (int i = 0; i < method_5439(); i++) if (predicate.test(method_5438(i))) return true;
        return false;
    }

    default boolean method_18862(Set<class_1792> items) {
        return method_43256(s -> !s.method_7960() && items.contains(s.method_7909()));
    }

    /** Within reach: the player is within range of the block entity's centre and it is still in its world. */
    static boolean method_49105(class_2586 be, class_1657 player) { return method_49106(be, player, 4.0f); }

    static boolean method_49106(class_2586 be, class_1657 player, float range) {
        class_1937 world = be.method_10997();
        class_2338 pos = be.method_11016();
        if (world == null || world.method_8321(pos) != be) return false;
        double r = range + 1.0;
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= r * r;
    }
}
