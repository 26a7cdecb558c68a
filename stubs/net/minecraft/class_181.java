// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

/** The loot context parameters: what a loot roll knows about the block, tool and entity involved. */
public final class class_181 {
    private class_181() {}

    /** The block entity of the broken block. */
    public static final LootContextParameter<class_2586> field_1228 = new LootContextParameter<>(class_2960.method_60655("minecraft", "field_1228"));

    /** The broken block's state. */
    public static final LootContextParameter<class_2680> BLOCK_STATE = new LootContextParameter<>(class_2960.method_60655("minecraft", "block_state"));
    /** Where the roll happens. */
    public static final LootContextParameter<class_243> ORIGIN = new LootContextParameter<>(class_2960.method_60655("minecraft", "origin"));
    /** The tool used. */
    public static final LootContextParameter<class_1799> TOOL = new LootContextParameter<>(class_2960.method_60655("minecraft", "tool"));
    /** The entity that broke the block or was killed. */
    public static final LootContextParameter<class_1297> THIS_ENTITY = new LootContextParameter<>(class_2960.method_60655("minecraft", "this_entity"));
}
