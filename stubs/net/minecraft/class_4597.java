// Stand-in for Minecraft 1.21 (vertex consumer provider), written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Hands out the vertex consumer for a render layer. */
@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** A provider with one counting consumer per layer asked for; nothing is drawn. */
    static Buffers counting() {
        return new Buffers();
    }

    /** The plain provider: one {@link class_4588.Counting} consumer per layer, kept in request order. */
    final class Buffers implements class_4597 {
        private final Map<class_1921, class_4588.Counting> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new class_4588.Counting());
        }

        /** The layers asked for so far, with their consumers. */
        public Map<class_1921, class_4588.Counting> buffers() {
            return buffers;
        }

        /** Vertices started across all layers. */
        public int vertexCount() {
            int n = 0;
            for (class_4588.Counting c : buffers.values()) n += c.vertexCount();
            return n;
        }
    }
}
