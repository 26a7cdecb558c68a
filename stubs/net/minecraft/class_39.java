// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

/** Keys of the vanilla loot tables the mod names. */
public final class class_39 {
    private class_39() {}

    public static final class_5321<LootTable> field_38438 = LootTable.key(class_2960.method_60655("minecraft", "field_38438"));
    public static final class_5321<LootTable> field_274 = LootTable.key(class_2960.method_60655("minecraft", "field_274"));
}
