// Stand-in for Minecraft 1.21 (spawn restrictions), written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Where and when each entity type may spawn naturally (recorded per type). */
public final class class_1317 {
    private class_1317() {}

    public record Entry(class_9169 location, class_2902.class_2903 heightmap, class_4306<?> predicate) {}

    private static final Map<class_1299<?>, Entry> RESTRICTIONS = new LinkedHashMap<>();

    /**
     * Restrictions are only recorded and nothing here reads them back; Minecraft checks them when
     * spawning.
     */
    public static <T extends class_1308> void method_20637(class_1299<T> type, class_9169 location, class_2902.class_2903 heightmap, class_4306<T> predicate) {
        if (RESTRICTIONS.containsKey(type)) throw new IllegalStateException("Spawn restriction already registered for " + type);
        RESTRICTIONS.put(type, new Entry(location, heightmap, predicate));
    }

    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
