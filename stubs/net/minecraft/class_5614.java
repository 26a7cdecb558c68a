// Stand-in for Minecraft 1.21 (block entity renderer factory), written from this mod's calls.
package net.minecraft;

/** Creates the renderer of a block entity type. */
@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /** What block entity renderers are built with. */
    class class_5615 {
        private final class_898 entityRenderDispatcher;
        private final class_918 itemRenderer;
        private final class_776 blockRenderManager;
        private final EntityModelLoader modelLoader;

        /**
         * No getters hand these out, unlike Minecraft's context.
         */
        public class_5615(class_898 entityRenderDispatcher, class_918 itemRenderer, class_776 blockRenderManager, EntityModelLoader modelLoader) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemRenderer = itemRenderer;
            this.blockRenderManager = blockRenderManager;
            this.modelLoader = modelLoader;
        }
    }
}
