// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

/** The loot context parameters: what a loot roll knows about the block, tool and entity involved. */
public final class class_181 {
    private class_181() {}

    /** The block entity of the broken block. */
    public static final LootContextParameter<class_2586> field_1228 = new LootContextParameter<>(class_2960.method_60655("minecraft", "field_1228"));
}
