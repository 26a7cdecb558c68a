// Stand-in for Minecraft 1.21 (entity render dispatcher), written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * Finds the renderer of an entity and runs it. Renderers are built (on first use, after new
 * registrations, or on {@link #reload}) from the factories in EntityRendererRegistry, by entity type;
 * client players get the player renderer and armor stands the armor stand renderer. An entity
 * whose type has no renderer is not drawn.
 */
public class class_898 {
    private final class_918 itemRenderer;
    private final class_776 blockRenderManager;
    private final EntityModelLoader modelLoader;
    private final Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();
    private class_1007 playerRenderer;
    private class_1007 slimPlayerRenderer;
    private class_877 armorStandRenderer;
    private int loadedFactories = -1;
    private boolean renderShadows = true;
    private int entitiesRendered;
    private int shadowsRendered;

    public class_898(class_918 itemRenderer, class_776 blockRenderManager, EntityModelLoader modelLoader) {
        this.itemRenderer = itemRenderer;
        this.blockRenderManager = blockRenderManager;
        this.modelLoader = modelLoader;
    }

    /** (Re)builds every renderer from the registered factories. */
    public void reload() {
        class_5617.class_5618 context = new class_5617.class_5618(this, itemRenderer, blockRenderManager, modelLoader);
        renderers.clear();
        for (Map.Entry<class_1299<?>, class_5617<?>> entry : EntityRendererRegistry.factories().entrySet()) {
            renderers.put(entry.getKey(), entry.getValue().create(context));
        }
        playerRenderer = new class_1007(context, false);
        slimPlayerRenderer = new class_1007(context, true);
        armorStandRenderer = new class_877(context);
        loadedFactories = EntityRendererRegistry.factories().size();
    }

    /** Builds the renderers on first use, and again when factories were registered since. */
    private void ensureLoaded() {
        if (loadedFactories != EntityRendererRegistry.factories().size()) reload();
    }

    /** The renderer for the entity, or null when its type has none. */
    @SuppressWarnings("unchecked")
    public <E extends class_1297> class_897<? super E> getRenderer(E entity) {
        ensureLoaded();
        if (entity instanceof class_742) {
            // Every client player gets the same renderer here, whereas Minecraft picks the wide or
            // slim one from the player's skin model.
            return (class_897<? super E>) (class_897<?>) playerRenderer;
        }
        class_897<?> renderer = renderers.get(entity.method_5864());
        if (renderer == null && entity instanceof class_1531) {
            renderer = armorStandRenderer;
        }
        return (class_897<? super E>) renderer;
    }

    /** Renders the entity at (x, y, z) relative to the matrices' origin. */
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
                                                  class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897<? super E> renderer = getRenderer(entity);
        if (renderer == null) return;
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        if (renderShadows && renderer.shadowRadiusOf(entity) > 0.0F) {
            shadowsRendered++;
        }
        matrices.method_22909();
        entitiesRendered++;
    }

    /** Whether shadows are drawn under rendered entities. */
    public void method_3948(boolean renderShadows) {
        this.renderShadows = renderShadows;
    }

    public int entitiesRendered() {
        return entitiesRendered;
    }
}
