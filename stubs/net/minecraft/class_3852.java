// Stand-in for Minecraft 1.21 (villager professions), written from this mod's calls.
package net.minecraft;

import com.google.common.collect.ImmutableSet;
import java.util.function.Predicate;

/** A villager profession: name, workstation predicates, items, job sites and work sound. */
public record class_3852(String comp_818, Predicate<class_6880<class_4158>> comp_819, Predicate<class_6880<class_4158>> comp_820,
                         ImmutableSet<class_1792> comp_821, ImmutableSet<class_2248> comp_822, class_3414 comp_823) {

    private static class_3852 register(String id, String name) {
        // Every profession here gets predicates that match nothing, empty item and block sets and
        // no work sound; in Minecraft most professions have a workstation and a work sound.
        return class_2378.method_10230(class_7923.field_41195, class_2960.method_60654(id),
                new class_3852(name, e -> false, e -> false, ImmutableSet.of(), ImmutableSet.of(), null));
    }

    /** No profession (the mod looks it up as minecraft:none). */
    public static final class_3852 NONE = register("minecraft:none", "none");
    /** The cartographer: the mod adds the map to its Gem Trader hut to it and names it minecraft:cartographer. */
    public static final class_3852 field_17054 = register("minecraft:cartographer", "cartographer");

    static {
        for (String n : java.util.List.of("armorer", "butcher", "cleric", "farmer", "fisherman", "fletcher",
                "leatherworker", "librarian", "mason", "shepherd", "toolsmith", "weaponsmith")) register("minecraft:" + n, n);
    }

    @Override public String toString() { return comp_818; }
}
