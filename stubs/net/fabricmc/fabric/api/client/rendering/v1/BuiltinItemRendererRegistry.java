// Stand-in for Fabric API (built-in item renderers), written from this mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;

/** Items drawn by code instead of a model; the item renderer runs them. */
public final class BuiltinItemRendererRegistry {
    public static final BuiltinItemRendererRegistry INSTANCE = new BuiltinItemRendererRegistry();

    private final Map<class_1792, DynamicItemRenderer> renderers = new LinkedHashMap<>();

    private BuiltinItemRendererRegistry() {}

    /** Registers the renderer of an item; an item can have only one. */
    public void register(class_1935 item, DynamicItemRenderer renderer) {
        class_1792 key = item.method_8389();
        if (renderers.containsKey(key)) {
            throw new IllegalArgumentException("Item " + key + " already has a builtin renderer!");
        }
        renderers.put(key, renderer);
    }

    /** The renderer of the item, or null. */
    public DynamicItemRenderer get(class_1935 item) {
        return renderers.get(item.method_8389());
    }

    @FunctionalInterface
    public interface DynamicItemRenderer {
        void render(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);
    }
}
