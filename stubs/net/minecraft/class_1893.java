// Stand-in for Minecraft 1.21 (enchantments), written from this mod's calls.
package net.minecraft;

/**
 * Keys of the vanilla enchantments the mod names, registered (with the three it looks up by path:
 * fortune, silk_touch, unbreaking) into the enchantment registry when this class loads.
 */
public final class class_1893 {
    private class_1893() {}

    /** Sharpness. */
    public static final class_5321<class_1887> field_9118 = register("sharpness", 5);
    /** Smite. */
    public static final class_5321<class_1887> field_9123 = register("smite", 5);
    /** Bane (of arthropods). */
    public static final class_5321<class_1887> field_9112 = register("bane", 5);
    /** Looting. */
    public static final class_5321<class_1887> field_9110 = register("looting", 3);
    /** Curse of Binding. */
    public static final class_5321<class_1887> field_9113 = register("binding_curse", 1);

    public static final class_5321<class_1887> FORTUNE = register("fortune", 3);
    public static final class_5321<class_1887> SILK_TOUCH = register("silk_touch", 1);
    public static final class_5321<class_1887> UNBREAKING = register("unbreaking", 3);

    /**
     * Fills a static registry when this class loads, where the game reads enchantments from data
     * packs per world; the game's key for bane is bane_of_arthropods.
     */
    private static class_5321<class_1887> register(String path, int maxLevel) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, id);
        class_2378<class_1887> registry = class_7923.registryFor(class_7924.field_41265);
        if (!registry.method_10250(id)) {
            registry.add(id, new class_1887(class_2561.method_43471("enchantment.minecraft." + path), maxLevel));
        }
        return key;
    }
}
