// Stand-in for Minecraft 1.21 (map decoration types), written from this mod's calls.
package net.minecraft;

/** The map decoration types the mod names. */
public final class class_21 {
    private class_21() {}

    /** A kind of map decoration (its id). */
    public record Type(class_2960 id) {}

    public static final class_6880<Type> field_110 = class_6880.method_40223(new Type(class_2960.method_60655("minecraft", "field_110")));
}
