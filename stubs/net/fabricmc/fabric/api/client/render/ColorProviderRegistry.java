// Stand-in for Fabric API (color providers), written from this mod's calls.
package net.fabricmc.fabric.api.client.render;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

/** Tint providers by object. */
public final class ColorProviderRegistry<T, P> {
    /** Item tints, keyed by item. */
    public static final ColorProviderRegistry<class_1935, ItemColorProvider> ITEM = new ColorProviderRegistry<>();

    private final Map<Object, P> providers = new LinkedHashMap<>();

    private ColorProviderRegistry() {}

    @SafeVarargs
    public final void register(P provider, T... objects) {
        // Providers go in with no way to read them back here; Fabric API's registry also has
        // get(object).
        for (T object : objects) providers.put(key(object), provider);
    }

    private static Object key(Object object) {
        return object instanceof class_1935 item ? (class_1792) item.method_8389() : object;
    }

    /** The tint of a stack's layer, as 0xAARRGGBB (-1 leaves it unchanged). */
    @FunctionalInterface
    public interface ItemColorProvider {
        int getColor(class_1799 stack, int tintIndex);
    }
}
