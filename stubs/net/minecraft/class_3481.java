// Stand-in for Minecraft 1.21 (block tags), written from this mod's calls.
package net.minecraft;

/**
 * The vanilla block tags the mod names (ids from the mod's code where it gives them, else the field name).
 * The ore tags hold the ore blocks of class_2246.NAMED; the mineable tags the blocks the mod and its game tests mine.
 */
public final class class_3481 {
    private class_3481() {}

    public static final class_6862<class_2248> field_15466 = of("field_15466");
    public static final class_6862<class_2248> field_15475 = of("logs");
    public static final class_6862<class_2248> field_15490 = of("field_15490");
    public static final class_6862<class_2248> field_15503 = of("field_15503");
    public static final class_6862<class_2248> field_23062 = of("gold_ores");
    public static final class_6862<class_2248> field_28988 = of("iron_ores");
    public static final class_6862<class_2248> field_28989 = of("diamond_ores");
    public static final class_6862<class_2248> field_28990 = of("redstone_ores");
    public static final class_6862<class_2248> field_28991 = of("lapis_ores");
    public static final class_6862<class_2248> field_29193 = of("coal_ores");
    public static final class_6862<class_2248> field_29194 = of("emerald_ores");
    public static final class_6862<class_2248> field_29195 = of("copper_ores");
    public static final class_6862<class_2248> field_29822 = of("field_29822");
    public static final class_6862<class_2248> field_33713 = of("mineable/axe");
    public static final class_6862<class_2248> field_33715 = of("mineable/pickaxe");
    public static final class_6862<class_2248> field_33716 = of("mineable/shovel");

    static {
        // Each ore tag holds only the blocks listed here, mostly just the stone ore; in Minecraft
        // the data pack fills these tags, adding the deepslate ores and, for gold, nether gold ore
        // as well.
        class_7923.field_41175.addToTag(field_23062, class_2246.NAMED.get("gold_ore"));
        class_7923.field_41175.addToTag(field_28988, class_2246.NAMED.get("iron_ore"), class_2246.NAMED.get("deepslate_iron_ore"));
        class_7923.field_41175.addToTag(field_28989, class_2246.NAMED.get("diamond_ore"));
        class_7923.field_41175.addToTag(field_28990, class_2246.NAMED.get("redstone_ore"));
        class_7923.field_41175.addToTag(field_28991, class_2246.NAMED.get("lapis_ore"));
        class_7923.field_41175.addToTag(field_29194, class_2246.NAMED.get("emerald_ore"));
        class_7923.field_41175.addToTag(field_29195, class_2246.NAMED.get("copper_ore"));
        class_7923.field_41175.addToTag(field_29193, class_2246.NAMED.get("coal_ore"));
        // the vanilla blocks the mod and its game tests mine, by tool (the mod's data adds its own blocks)
        class_7923.field_41175.addToTag(field_33715, class_2246.field_10340);
        for (String name : new String[] {"coal_ore", "iron_ore", "copper_ore", "gold_ore", "redstone_ore", "lapis_ore", "diamond_ore",
                "emerald_ore", "deepslate_iron_ore", "ancient_debris", "obsidian", "redstone_block"}) class_7923.field_41175.addToTag(field_33715, class_2246.NAMED.get(name));
        class_7923.field_41175.addToTag(field_33713, class_2246.field_10431);
        class_7923.field_41175.addToTag(field_33716, class_2246.field_10566, class_2246.field_10219, class_2246.field_10362);
    }

    private static class_6862<class_2248> of(String path) {
        return class_6862.method_40092(class_7923.field_41175.method_30517(), class_2960.method_60656(path));
    }

    /** Whether the block is in the tag. */
    public static boolean contains(class_6862<class_2248> tag, class_2248 block) {
        return class_7923.field_41175.isInTag(tag, block);
    }
}
