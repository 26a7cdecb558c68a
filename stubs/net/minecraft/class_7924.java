// Stand-in for Minecraft 1.21 (RegistryKeys), written from this mod's calls.
package net.minecraft;

/** The keys of the registries the mod names. */
public final class class_7924 {
    private class_7924() {}

    /** ITEM */
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(class_2960.method_60656("item"));
    /** POINT_OF_INTEREST_TYPE */
    public static final class_5321<class_2378<class_4158>> field_41212 = class_5321.method_29180(class_2960.method_60656("point_of_interest_type"));
    /** STRUCTURE */
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.method_29180(class_2960.method_60656("worldgen/structure"));
    /** BLOCK */
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(class_2960.method_60656("block"));
    /** ENCHANTMENT */
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.method_29180(class_2960.method_60656("enchantment"));
    /** DAMAGE_TYPE */
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.method_29180(class_2960.method_60656("damage_type"));

    // Keys the mod does not name, for the stand-in's own use.
    /** DIMENSION: the keys of worlds (minecraft:overworld ...) */
    public static final class_5321<class_2378<class_1937>> DIMENSION = class_5321.method_29180(class_2960.method_60656("dimension"));
}
