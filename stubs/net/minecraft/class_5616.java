// Stand-in for Minecraft 1.21 (block entity renderer registrations), written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Block entity renderer factories by block entity type, in registration order. */
public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    private class_5616() {}

    /** Registers the renderer factory of a block entity type (a later one replaces an earlier one). */
    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    public static Map<class_2591<?>, class_5614<?>> factories() {
        return Collections.unmodifiableMap(FACTORIES);
    }

    /** Builds one renderer per registered type. */
    public static Map<class_2591<?>, class_827<?>> createRenderers(class_5614.class_5615 context) {
        Map<class_2591<?>, class_827<?>> renderers = new LinkedHashMap<>();
        // A throwing factory ends the loop with its own exception; Minecraft wraps it in
        // IllegalStateException naming the type.
        FACTORIES.forEach((type, factory) -> renderers.put(type, factory.create(context)));
        return renderers;
    }
}
