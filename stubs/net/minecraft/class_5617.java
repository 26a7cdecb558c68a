// Stand-in for Minecraft 1.21 (entity renderer factory), written from this mod's calls.
package net.minecraft;

/** Creates the renderer of an entity type. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** What entity renderers are built with. */
    class class_5618 {
        private final class_898 renderDispatcher;
        private final class_918 itemRenderer;
        private final class_776 blockRenderManager;
        private final EntityModelLoader modelLoader;

        public class_5618(class_898 renderDispatcher, class_918 itemRenderer, class_776 blockRenderManager, EntityModelLoader modelLoader) {
            this.renderDispatcher = renderDispatcher;
            this.itemRenderer = itemRenderer;
            this.blockRenderManager = blockRenderManager;
            this.modelLoader = modelLoader;
        }

        /** The root part of a model layer. */
        public class_630 method_32167(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }

        /** The item renderer. */
        public class_918 method_32168() {
            return itemRenderer;
        }

        public class_898 getRenderDispatcher() {
            return renderDispatcher;
        }
    }
}
