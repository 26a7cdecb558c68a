// Stand-in for Minecraft 1.21 (Registries), written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's static registries (one field per registry the mod names) and, through registryFor, every other
 * registry by key (created empty on first use: sounds, effects, enchantments, damage types ...).
 * Vanilla contents are registered by the owners of those classes (items, blocks, entity types ...).
 */
public final class class_7923 {
    private class_7923() {}

    private static final Map<class_5321<?>, class_2378<?>> ALL = new LinkedHashMap<>();

    /** The registry with that key: the existing one, or a new empty one (no default id). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> class_2378<T> registryFor(class_5321<? extends class_2378<T>> key) {
        // Minecraft's static registries are a fixed set, and data-driven ones such as damage types
        // and enchantments are held by the world's registry manager. This stub gives any key not
        // yet seen a new empty registry instead.
        return (class_2378<T>) ALL.computeIfAbsent(key, k -> new class_2378.SimpleRegistry<T>(key));
    }

    /** The registry named minecraft:name, e.g. registryFor("sound_event"). */
    public static <T> class_2378<T> registryFor(String name) {
        return registryFor(class_5321.<T>method_29180(class_2960.method_60654(name)));
    }

    private static synchronized <T> class_2378<T> create(String name, String defaultId) {
        class_5321<class_2378<T>> key = class_5321.method_29180(class_2960.method_60656(name));
        class_2378<T> r = new class_2378.SimpleRegistry<>(key, defaultId == null ? null : class_2960.method_60654(defaultId));
        ALL.put(key, r);
        return r;
    }

    /** BLOCK (unknown ids give minecraft:air) */
    public static final class_2378<class_2248> field_41175 = create("block", "minecraft:air");
    /** ENTITY_TYPE (unknown ids give minecraft:pig, the default the mod's own code names) */
    public static final class_2378<class_1299<?>> field_41177 = create("entity_type", "minecraft:pig");
    /** ITEM (unknown ids give minecraft:air) */
    public static final class_2378<class_1792> field_41178 = create("item", "minecraft:air");
    /** PARTICLE_TYPE */
    public static final class_2378<class_2396<?>> field_41180 = create("particle_type", null);
    /** BLOCK_ENTITY_TYPE */
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type", null);
    /** SCREEN_HANDLER */
    public static final class_2378<class_3917<?>> field_41187 = create("menu", null);
    /** VILLAGER_PROFESSION */
    public static final class_2378<class_3852> field_41195 = create("villager_profession", "minecraft:none");
    /** ITEM_GROUP */
    public static final class_2378<class_1761> field_44687 = create("creative_mode_tab", null);
    /** ARMOR_MATERIAL */
    public static final class_2378<class_1741> field_48976 = create("armor_material", null);
    /** DATA_COMPONENT_TYPE */
    public static final class_2378<class_9331<?>> field_49658 = create("data_component_type", null);

    // Registries the mod does not name but whose values it uses (filled by their owners).
    /** SOUND_EVENT */
    public static final class_2378<class_3414> SOUND_EVENT = create("sound_event", null);
    /** STATUS_EFFECT */
    public static final class_2378<class_1291> STATUS_EFFECT = create("mob_effect", null);
    /** POINT_OF_INTEREST_TYPE */
    public static final class_2378<class_4158> POINT_OF_INTEREST_TYPE = registryFor(class_7924.field_41212);
}
