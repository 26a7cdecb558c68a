// Stand-in for Minecraft 1.21 (client model predicate registry), written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Item model predicates by item and id. */
public final class class_5272 {
    private class_5272() {}

    private static final Map<class_1792, Map<class_2960, class_6395>> PREDICATES = new LinkedHashMap<>();

    public static void method_27879(class_1935 item, class_2960 id, class_6395 provider) {
        // Nothing reads these back here, unlike Minecraft.
        PREDICATES.computeIfAbsent(item.method_8389(), k -> new LinkedHashMap<>()).put(id, provider);
    }
}
