package superpowers;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class MorphManager {
    /**
     * Keyed by dnaPath alone, so one entity serves the server and client worlds and every dimension.
     * It is rebuilt only when the world passed in has replaced the one it was created with: the same
     * side and dimension in a new world object, after leaving one world and joining another. Later
     * callers get that same instance back, so changes to it are seen by every caller.
     */
    private static final Map<String, class_1309> MORPH_CACHE = new HashMap<>();

    public static class_1309 getMorphEntity(String dnaPath, class_1937 world) {
        if (world == null || dnaPath == null || dnaPath.isEmpty()) return null;
        class_1309 cached = MORPH_CACHE.get(dnaPath);
        class_1937 cachedWorld = cached == null ? null : cached.method_37908();
        if (cachedWorld != null && cachedWorld != world && cachedWorld.field_9236 == world.field_9236
                && cachedWorld.method_27983().equals(world.method_27983())) MORPH_CACHE.remove(dnaPath);
        
        // Only successful builds are cached. Unknown ids, types that don't produce a class_1309,
        // and exceptions are retried on every call.
        if (!MORPH_CACHE.containsKey(dnaPath)) {
            // The namespace is always "minecraft", so dnaPath carries only the path part.
            class_2960 id = class_2960.method_60655("minecraft", dnaPath);
            if (!class_7923.field_41177.method_10250(id)) return null;
            class_1299<?> type = class_7923.field_41177.method_10223(id);
            if (type == null) return null;
            try {
                class_1297 created = type.method_5883(world);
                if (created instanceof class_1309 entity) {
                    entity.method_5875(true);
                    entity.method_5684(true);
                    entity.method_5803(true);
                    MORPH_CACHE.put(dnaPath, entity);
                }
            } catch (Exception e) {
                // Logged and swallowed, so the method returns null for this path.
                System.err.println("[Superpowers] Morph puppet build failed for '" + dnaPath + "': " + e);
            }
        }
        return MORPH_CACHE.get(dnaPath);
    }
}
