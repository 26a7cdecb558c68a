// Stand-in for Minecraft 1.21 (status effects), written from this mod's calls.
package net.minecraft;

/**
 * The status effects the mod names, registered in class_7923.STATUS_EFFECT. Ids are the names the mod's
 * comments give them (e.g. slowness, haste), else the field names. Harmful: those the mod uses as debuffs.
 */
public final class class_1294 {
    private class_1294() {}

    private static class_6880<class_1291> register(String id, class_4081 category) {
        // Every effect gets the same colour, and fields without a listed id are registered under
        // their field name, unlike Minecraft, where each effect has its own colour and a readable
        // id.
        return class_2378.method_47985(class_7923.STATUS_EFFECT, class_2960.method_60654(id), new class_1291(category, 0xFFFFFF));
    }

    public static final class_6880<class_1291> field_18980 = register("minecraft:field_18980", class_4081.field_18271);
    public static final class_6880<class_1291> field_38092 = register("minecraft:field_38092", class_4081.field_18272);
    public static final class_6880<class_1291> field_5898 = register("minecraft:field_5898", class_4081.field_18271);
    public static final class_6880<class_1291> field_5899 = register("minecraft:field_5899", class_4081.field_18272);
    public static final class_6880<class_1291> field_5900 = register("minecraft:field_5900", class_4081.field_18271);
    public static final class_6880<class_1291> field_5901 = register("minecraft:mining_fatigue", class_4081.field_18272);
    public static final class_6880<class_1291> field_5902 = register("minecraft:field_5902", class_4081.field_18272);
    public static final class_6880<class_1291> field_5904 = register("minecraft:field_5904", class_4081.field_18271);
    public static final class_6880<class_1291> field_5905 = register("minecraft:invisibility", class_4081.field_18271);
    public static final class_6880<class_1291> field_5906 = register("minecraft:slow_falling", class_4081.field_18271);
    public static final class_6880<class_1291> field_5907 = register("minecraft:resistance", class_4081.field_18271);
    public static final class_6880<class_1291> field_5909 = register("minecraft:slowness", class_4081.field_18272);
    public static final class_6880<class_1291> field_5910 = register("minecraft:field_5910", class_4081.field_18271);
    public static final class_6880<class_1291> field_5911 = register("minecraft:weakness", class_4081.field_18272);
    /**
     * Minecraft files glowing as a neutral effect; here it gets one of the two categories this
     * stub uses.
     */
    public static final class_6880<class_1291> field_5912 = register("minecraft:glowing", class_4081.field_18271);
    public static final class_6880<class_1291> field_5913 = register("minecraft:jump_boost", class_4081.field_18271);
    public static final class_6880<class_1291> field_5914 = register("minecraft:field_5914", class_4081.field_18271);
    public static final class_6880<class_1291> field_5915 = register("minecraft:field_5915", class_4081.field_18271);
    public static final class_6880<class_1291> field_5916 = register("minecraft:field_5916", class_4081.field_18272);
    public static final class_6880<class_1291> field_5917 = register("minecraft:haste", class_4081.field_18271);
    public static final class_6880<class_1291> field_5918 = register("minecraft:fire_resistance", class_4081.field_18271);
    public static final class_6880<class_1291> field_5919 = register("minecraft:field_5919", class_4081.field_18272);
    public static final class_6880<class_1291> field_5920 = register("minecraft:field_5920", class_4081.field_18272);
    public static final class_6880<class_1291> field_5922 = register("minecraft:field_5922", class_4081.field_18271);
    public static final class_6880<class_1291> field_5923 = register("minecraft:water_breathing", class_4081.field_18271);
    public static final class_6880<class_1291> field_5924 = register("minecraft:regeneration", class_4081.field_18271);
    public static final class_6880<class_1291> field_5925 = register("minecraft:field_5925", class_4081.field_18271);
    public static final class_6880<class_1291> field_5926 = register("minecraft:field_5926", class_4081.field_18271);
    public static final class_6880<class_1291> field_5927 = register("minecraft:conduit_power", class_4081.field_18271);
}
