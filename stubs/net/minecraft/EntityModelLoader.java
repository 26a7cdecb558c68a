// Stand-in for Minecraft 1.21 (entity model loader; the mod reaches it only through class_310.method_31974()), written from this mod's calls.
package net.minecraft;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

/**
 * Builds model parts for model layers: a layer registered through EntityModelLayerRegistry is
 * built from its textured model data; a vanilla layer (class_5602) gets an empty root part, as
 * the stand-in knows no vanilla geometry; any other layer is an error.
 */
public class EntityModelLoader {
    /** The root part of the layer's model. */
    public class_630 method_32072(class_5601 layer) {
        // The provider builds fresh model data on every call here, where Minecraft builds each
        // layer's data once per resource reload.
        EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.get(layer);
        if (provider != null) {
            return provider.createModelData().createModel();
        }
        if (layer.id().method_12836().equals("minecraft")) {
            return new class_630(List.of(), Map.of());
        }
        throw new IllegalArgumentException("No model for layer " + layer);
    }
}
