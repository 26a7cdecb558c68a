// Stand-in for Minecraft 1.21 (entity types), written from this mod's calls.
package net.minecraft;

/**
 * An entity type: factory, spawn group, dimensions and fire immunity. Vanilla types are registered in
 * class_7923.field_41177 under the name the mod gives them (e.g. minecraft:zombie), else minecraft:field_N.
 * Types whose class the mod never reveals are plain mobs (class_1308).
 */
public class class_1299<T extends class_1297> {
    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final boolean fireImmune;
    private final int maxTrackDistance;
    private final int trackTickInterval;
    private String translationKey;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, boolean fireImmune, int maxTrackDistance, int trackTickInterval) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.maxTrackDistance = maxTrackDistance;
        this.trackTickInterval = trackTickInterval;
    }

    /**
     * Every type made here is not fire immune, unlike Minecraft, where blazes, magma cubes,
     * withers and the ender dragon are; sizes are only what is passed in, so most mobs get 0.6 by
     * 1.8 where Minecraft varies them (a creeper is 0.6 by 1.7, a ghast 4 by 4).
     */
    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_1311 group, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60654(id),
                new class_1299<>(factory, group, class_4048.method_18385(width, height), false, 8, 3));
    }

    public static final class_1299<class_1308> field_20346 = register("minecraft:field_20346", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_21973 = register("minecraft:field_21973", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_4836> field_22281 = register("minecraft:piglin", class_4836::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_23214 = register("minecraft:field_23214", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_23696 = register("minecraft:field_23696", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_25751 = register("minecraft:field_25751", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_7102> field_37419 = register("minecraft:frog", class_7102::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_7260> field_38095 = register("minecraft:warden", class_7260::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_8113.class_8122> field_42456 = register("minecraft:field_42456", class_8113.class_8122::new, class_1311.field_17715, 0.0f, 0.0f);
    public static final class_1299<class_8113.class_8123> field_42457 = register("minecraft:field_42457", class_8113.class_8123::new, class_1311.field_17715, 0.0f, 0.0f);
    public static final class_1299<class_8113.class_8115> field_42460 = register("minecraft:field_42460", class_8113.class_8115::new, class_1311.field_17715, 0.0f, 0.0f);
    public static final class_1299<class_8949> field_47244 = register("minecraft:breeze", class_8949::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_9238> field_49075 = register("minecraft:field_49075", class_9238::new, class_1311.field_17715, 0.3125f, 0.3125f);
    public static final class_1299<class_1548> field_6046 = register("minecraft:creeper", class_1548::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1473> field_6047 = register("minecraft:field_6047", class_1473::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1677> field_6049 = register("minecraft:field_6049", class_1677::new, class_1311.field_17715, 0.3125f, 0.3125f);
    public static final class_1299<class_1590> field_6050 = register("minecraft:field_6050", class_1590::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1642> field_6051 = register("minecraft:zombie", class_1642::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1641> field_6054 = register("minecraft:field_6054", class_1641::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6059 = register("minecraft:field_6059", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1621> field_6069 = register("minecraft:slime", class_1621::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6071 = register("minecraft:field_6071", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1639> field_6076 = register("minecraft:field_6076", class_1639::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1646> field_6077 = register("minecraft:villager", class_1646::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1593> field_6078 = register("minecraft:phantom", class_1593::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6079 = register("minecraft:field_6079", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6084 = register("minecraft:field_6084", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6085 = register("minecraft:field_6085", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1550> field_6086 = register("minecraft:elder_guardian", class_1550::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6090 = register("minecraft:field_6090", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6091 = register("minecraft:field_6091", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6093 = register("minecraft:pig", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6098 = register("minecraft:field_6098", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1545> field_6099 = register("minecraft:blaze", class_1545::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1589> field_6102 = register("minecraft:magma_cube", class_1589::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1604> field_6105 = register("minecraft:pillager", class_1604::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6107 = register("minecraft:field_6107", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1606> field_6109 = register("minecraft:shulker", class_1606::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1538> field_6112 = register("minecraft:lightning_bolt", class_1538::new, class_1311.field_17715, 0.0f, 0.0f);
    public static final class_1299<class_1477> field_6114 = register("minecraft:squid", class_1477::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1510> field_6116 = register("minecraft:ender_dragon", class_1510::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6117 = register("minecraft:field_6117", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1577> field_6118 = register("minecraft:guardian", class_1577::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1528> field_6119 = register("minecraft:wither", class_1528::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1667> field_6122 = register("minecraft:arrow", class_1667::new, class_1311.field_17715, 0.5f, 0.5f);
    public static final class_1299<class_1308> field_6123 = register("minecraft:field_6123", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6125 = register("minecraft:field_6125", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6128 = register("minecraft:field_6128", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1687> field_6130 = register("minecraft:field_6130", class_1687::new, class_1311.field_17715, 0.3125f, 0.3125f);
    public static final class_1299<class_1308> field_6134 = register("minecraft:field_6134", class_1308::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1679> field_6135 = register("minecraft:field_6135", class_1679::new, class_1311.field_17715, 0.5f, 0.5f);
    public static final class_1299<class_1613> field_6137 = register("minecraft:field_6137", class_1613::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1640> field_6145 = register("minecraft:witch", class_1640::new, class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1439> field_6147 = register("minecraft:iron_golem", class_1439::new, class_1311.field_6302, 0.6f, 1.8f);

    // Types the stand-in itself needs for entities the mod makes with their own constructors.
    public static final class_1299<class_1542> ITEM = register("minecraft:item", class_1542::new, class_1311.field_17715, 0.25f, 0.25f);
    public static final class_1299<class_1303> EXPERIENCE_ORB = register("minecraft:experience_orb", class_1303::new, class_1311.field_17715, 0.5f, 0.5f);
    public static final class_1299<class_1295> AREA_EFFECT_CLOUD = register("minecraft:area_effect_cloud", class_1295::new, class_1311.field_17715, 6.0f, 0.5f);
    public static final class_1299<class_1669> EVOKER_FANGS = register("minecraft:evoker_fangs", class_1669::new, class_1311.field_17715, 0.5f, 0.8f);
    public static final class_1299<class_1681> EGG = register("minecraft:egg", class_1681::new, class_1311.field_17715, 0.25f, 0.25f);
    public static final class_1299<class_1686> POTION = register("minecraft:potion", class_1686::new, class_1311.field_17715, 0.25f, 0.25f);
    public static final class_1299<class_1680> SNOWBALL = register("minecraft:snowball", class_1680::new, class_1311.field_17715, 0.25f, 0.25f);
    public static final class_1299<class_1674> FIREBALL = register("minecraft:fireball", class_1674::new, class_1311.field_17715, 1.0f, 1.0f);
    public static final class_1299<class_1670> DRAGON_FIREBALL = register("minecraft:dragon_fireball", class_1670::new, class_1311.field_17715, 1.0f, 1.0f);
    public static final class_1299<class_1531> ARMOR_STAND = register("minecraft:armor_stand", class_1531::new, class_1311.field_17715, 0.5f, 1.975f);
    /** Players are not made by a factory (they need a profile); method_5883 gives null. */
    public static final class_1299<class_1657> PLAYER = class_2378.method_10230(class_7923.field_41177, class_2960.method_60654("minecraft:player"),
            new class_1299<class_1657>((type, world) -> null, class_1311.field_17715, class_4048.method_18385(0.6f, 1.8f), false, 32, 2));


    /**
     * Mobs the mod names only by id (DNA lists, bounties, habitats), with the class its code shows for them
     * where it does (endermen, skeleton and wither-skeleton heads, sheep, chickens), else hostile or animal.
     */
    private static final java.util.Map<String, class_1299<?>> NAMED = new java.util.LinkedHashMap<>();

    static {
        named("enderman", class_1560::new);
        named("skeleton", class_1613::new);
        named("wither_skeleton", class_1639::new);
        named("sheep", class_1472::new);
        named("chicken", class_1428::new);
        named("rabbit", class_1429::new, 0.4f, 0.5f);
        for (String n : java.util.List.of("spider", "cave_spider", "drowned", "husk", "stray", "vindicator", "hoglin", "ravager",
                "evoker", "ghast", "endermite", "silverfish", "bogged", "piglin_brute")) named(n, class_1588::new);
        for (String n : java.util.List.of("cow", "horse", "mooshroom", "wolf", "cat", "panda", "sniffer", "bee", "rabbit", "turtle",
                "armadillo", "axolotl", "donkey", "fox", "llama", "mule", "ocelot", "parrot", "strider")) named(n, class_1429::new);
        for (String n : java.util.List.of("glow_squid", "pufferfish", "cod", "salmon", "tropical_fish", "tadpole", "dolphin")) named(n, class_1477::new);
        named("bat", class_1628::new);
        // Each mob has its spawn egg, minecraft:<mob>_spawn_egg (the id the mod's soul collector looks up).
        java.util.List<class_1299<?>> types = new java.util.ArrayList<>();
        class_7923.field_41177.forEach(types::add);
        for (class_1299<?> type : types) {
            class_2960 id = class_7923.field_41177.method_10221(type);
            if (type.spawnGroup != class_1311.field_6302 || id.method_12832().startsWith("field_")) continue;
            @SuppressWarnings("unchecked") class_1299<? extends class_1308> mob = (class_1299<? extends class_1308>) type;
            // Each egg gets colours 0 and 0, unlike Minecraft, where every spawn egg has its own
            // two colours.
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id.method_12832() + "_spawn_egg"), new class_1826(mob, 0, 0, new class_1792.class_1793()));
        }
    }

    private static <T extends class_1297> void named(String name, class_4049<T> factory) {
        // Named mobs other than the rabbit get 0.6 by 1.8 here, unlike Minecraft, where a chicken
        // is 0.4 by 0.7 and a cow 0.9 by 1.4.
        named(name, factory, 0.6f, 1.8f);
    }

    /** A small mob keeps its own size (a morphed player's eyes and a look's aim depend on it). */
    private static <T extends class_1297> void named(String name, class_4049<T> factory, float width, float height) {
        String id = "minecraft:" + name;
        if (class_7923.field_41177.method_10250(class_2960.method_60654(id))) return;
        NAMED.put(id, register(id, factory, class_1311.field_6302, width, height));
    }

    /** Creates an entity of this type in the world (not yet added to it); null when the type has no factory. */
    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    /**
     * Creates the entity at the block position, initialises it when it is a mob (class_1308.method_5943 with
     * the reason) and adds it to the world. Returns null when it could not be created.
     */
    public T method_47821(class_3218 world, class_2338 pos, class_3730 reason) {
        T entity = method_5883(world);
        if (entity == null) return null;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                world.method_8409().method_43057() * 360.0f, 0.0f);
        if (entity instanceof class_1308 mob) {
            mob.field_6241 = mob.method_36454();
            mob.field_6283 = mob.method_36454();
            mob.method_5943(world, world.method_8404(pos), reason, null);
        }
        if (entity.method_31481()) return entity;
        world.method_8649(entity);
        return entity;
    }

    public static class_2960 method_5890(class_1299<?> type) { return class_7923.field_41177.method_10221(type); }

    public String method_35050() {
        if (translationKey == null) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            translationKey = id == null ? "entity.unregistered" : "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return translationKey;
    }

    /** The name: the translation of method_35050 (the stand-in's texts read back as the key). */
    public class_2561 method_5897() { return class_2561.method_43471(method_35050()); }

    public class_4048 method_18386() { return dimensions; }
    public boolean method_19946() { return fireImmune; }

    /** In the entity type tag (tags are named sets in the registry). */
    public boolean method_20210(class_6862<class_1299<?>> tag) { return class_7923.field_41177.isInTag(tag, this); }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "EntityType[" + id + "]";
    }

    /** Makes an entity of a type in a world. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        @SuppressWarnings("rawtypes")
        T create(class_1299 type, class_1937 world);
    }
}
