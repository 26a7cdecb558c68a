// Stand-in for Minecraft 1.21 (damage type keys), written from this mod's calls.
package net.minecraft;

/**
 * Damage type keys. Ids come from the field names, except the stand-in's extra keys for the DamageSources
 * factories the mod calls without naming their type. {@link #bootstrap} registers a class_8110 for each key
 * in the damage type registry (class_7923.registryFor(class_7924.field_42534)), once.
 */
public final class class_8111 {
    private class_8111() {}

    private static class_5321<class_8110> of(String id) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60654(id));
    }

    /** player melee attack (the mod: "Only trigger on melee strikes") */
    public static final class_5321<class_8110> field_42320 = of("minecraft:field_42320");
    /**
     * Minecraft's damage type ids are vanilla names such as minecraft:fall, while these are built
     * from the field names.
     */
    public static final class_5321<class_8110> field_42325 = of("minecraft:field_42325");
    public static final class_5321<class_8110> field_42329 = of("minecraft:field_42329");
    public static final class_5321<class_8110> field_42330 = of("minecraft:field_42330");
    public static final class_5321<class_8110> field_42335 = of("minecraft:field_42335");
    /** lightning (the lightning power is immune to it) */
    public static final class_5321<class_8110> field_42336 = of("minecraft:field_42336");
    public static final class_5321<class_8110> field_42337 = of("minecraft:field_42337");
    public static final class_5321<class_8110> field_42338 = of("minecraft:field_42338");
    /** fire damage (fire armour cancels it) */
    public static final class_5321<class_8110> field_42339 = of("minecraft:field_42339");
    public static final class_5321<class_8110> field_42340 = of("minecraft:field_42340");
    public static final class_5321<class_8110> field_42341 = of("minecraft:field_42341");
    public static final class_5321<class_8110> field_42342 = of("minecraft:field_42342");
    /** fall damage (the mod: "Fall damage handling") */
    public static final class_5321<class_8110> field_42345 = of("minecraft:field_42345");
    public static final class_5321<class_8110> field_42346 = of("minecraft:field_42346");
    public static final class_5321<class_8110> field_42348 = of("minecraft:field_42348");
    public static final class_5321<class_8110> field_42349 = of("minecraft:field_42349");
    public static final class_5321<class_8110> field_42351 = of("minecraft:field_42351");
    public static final class_5321<class_8110> field_42354 = of("minecraft:field_42354");
    /** mob melee attack */
    public static final class_5321<class_8110> field_42360 = of("minecraft:field_42360");

    // Stand-in keys for factories the mod calls without naming a type.
    /** the mod's "generic"/"plain" damage */
    public static final class_5321<class_8110> GENERIC = of("minecraft:generic");
    public static final class_5321<class_8110> SONIC_BOOM = of("minecraft:sonic_boom");
    /**
     * Minecraft's own arrow, mob projectile, trident, fireball, thrown and thorns types have ids
     * such as minecraft:arrow, not these.
     */
    public static final class_5321<class_8110> ARROW = of("minecraft:method_48800");
    public static final class_5321<class_8110> MOB_PROJECTILE = of("minecraft:method_48803");
    public static final class_5321<class_8110> TRIDENT = of("minecraft:method_48799");
    public static final class_5321<class_8110> FIREBALL = of("minecraft:method_48815");
    public static final class_5321<class_8110> THROWN = of("minecraft:method_48811");
    public static final class_5321<class_8110> THORNS = of("minecraft:method_48818");
    public static final class_5321<class_8110> METHOD_48823 = of("minecraft:method_48823");
    public static final class_5321<class_8110> METHOD_48830 = of("minecraft:method_48830");
    public static final class_5321<class_8110> METHOD_48833 = of("minecraft:method_48833");
    public static final class_5321<class_8110> METHOD_48836 = of("minecraft:method_48836");

    private static boolean done;

    /** Registers a damage type for every key above and the projectile tag; runs once. */
    public static synchronized class_2378<class_8110> bootstrap() {
        class_2378<class_8110> reg = class_7923.registryFor(class_7924.field_42534);
        if (done) return reg;
        done = true;
        for (java.lang.reflect.Field f : class_8111.class.getDeclaredFields()) {
            if (f.getType() != class_5321.class) continue;
            try {
                @SuppressWarnings("unchecked")
                class_5321<class_8110> key = (class_5321<class_8110>) f.get(null);
                // Each type gets its id path as message id and zero exhaustion, whereas vanilla
                // damage types each have their own message id and exhaustion.
                if (!reg.method_35842(key)) reg.add(key.method_29177(), new class_8110(key.method_29177().method_12832()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (class_5321<class_8110> k : java.util.List.of(ARROW, MOB_PROJECTILE, TRIDENT, FIREBALL, THROWN)) {
            reg.addToTag(class_8103.field_42247, reg.method_29107(k));
        }
        loadData(reg);
        return reg;
    }

    /**
     * Damage types and damage type tags found in data packs on the class path:
     * data/NS/damage_type/NAME.json ({"message_id", "exhaustion"}) and data/NS/tags/damage_type/NAME.json ({"values"}).
     */
    private static void loadData(class_2378<class_8110> reg) {
        java.util.Map<String, String> types = new java.util.TreeMap<>();
        java.util.Map<String, java.util.List<String>> tags = new java.util.TreeMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = class_8111.class.getClassLoader();
        try {
            // Minecraft loads damage types per world from the enabled data packs; this scans every
            // data folder on the class path instead.
            java.util.Enumeration<java.net.URL> roots = cl.getResources("data");
            while (roots.hasMoreElements()) {
                java.net.URL url = roots.nextElement();
                java.nio.file.Path root;
                if ("file".equals(url.getProtocol())) {
                    root = java.nio.file.Path.of(url.toURI());
                } else if ("jar".equals(url.getProtocol())) {
                    java.nio.file.FileSystem fs;
                    try { fs = java.nio.file.FileSystems.newFileSystem(url.toURI(), java.util.Map.of()); }
                    catch (java.nio.file.FileSystemAlreadyExistsException e) { fs = java.nio.file.FileSystems.getFileSystem(url.toURI()); }
                    root = fs.getPath("/data");
                } else continue;
                try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
                    for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                        String rel = root.relativize(f).toString().replace('\\', '/');
                        String[] parts = rel.split("/", 2);
                        if (parts.length < 2 || !rel.endsWith(".json")) continue;
                        String ns = parts[0], rest = parts[1];
                        if (rest.startsWith("damage_type/")) {
                            types.put(ns + ":" + rest.substring(12, rest.length() - 5), java.nio.file.Files.readString(f));
                        } else if (rest.startsWith("tags/damage_type/")) {
                            tags.computeIfAbsent(ns + ":" + rest.substring(17, rest.length() - 5), k -> new java.util.ArrayList<>()).add(java.nio.file.Files.readString(f));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read damage types from data packs", e);
        }
        for (java.util.Map.Entry<String, String> e : types.entrySet()) {
            class_2960 id = class_2960.method_60654(e.getKey());
            // A file whose id is already registered is ignored, so it cannot change the types made
            // from the keys above, unlike Minecraft, where data pack files define damage types.
            if (reg.method_10250(id)) continue;
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(e.getValue()).getAsJsonObject();
            String msg = json.has("message_id") ? json.get("message_id").getAsString() : id.method_12832();
            float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0f;
            reg.add(id, new class_8110(msg, exhaustion));
        }
        for (java.util.Map.Entry<String, java.util.List<String>> e : tags.entrySet()) {
            class_6862<class_8110> tag = class_6862.method_40092(class_7924.field_42534, class_2960.method_60654(e.getKey()));
            for (String doc : e.getValue()) {
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(doc).getAsJsonObject();
                if (!json.has("values")) continue;
                for (com.google.gson.JsonElement v : json.getAsJsonArray("values")) {
                    String name = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                    // Nested tag references are skipped here, whereas Minecraft adds the
                    // referenced tag's members.
                    if (name.startsWith("#")) continue;
                    class_8110 type = reg.method_10223(class_2960.method_60654(name));
                    // An unknown id is dropped without error, while Minecraft refuses to load a
                    // tag with a missing required entry.
                    if (type != null) reg.addToTag(tag, type);
                }
            }
        }
    }

    /** The registered entry of a key (bootstrapping the registry if needed). */
    public static class_6880<class_8110> entry(class_5321<class_8110> key) {
        return bootstrap().method_40290(key);
    }
}
