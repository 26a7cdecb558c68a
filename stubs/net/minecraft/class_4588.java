// Stand-in for Minecraft 1.21 (vertex consumer), written from this mod's calls.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Receives vertices. Each call returns the consumer so calls chain; a vertex starts with
 * {@link #method_22918} and the following calls set its attributes.
 */
public interface class_4588 {
    /** Starts a vertex at (x, y, z) in the space of the given position matrix. */
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    /** Colour, 0..255 per channel. */
    class_4588 method_1336(int red, int green, int blue, int alpha);

    /** Texture coordinates. */
    class_4588 method_22913(float u, float v);

    /** Overlay coordinates, packed. */
    class_4588 method_22922(int overlay);

    /** Light coordinates, packed. */
    class_4588 method_60803(int light);

    /** Normal, in the space of the entry's normal matrix. */
    class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z);

    /** Counts the vertices started on it; nothing is drawn. */
    final class Counting implements class_4588 {
        private int vertices;
        private final Vector3f last = new Vector3f();

        public int vertexCount() {
            return vertices;
        }

        @Override
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            vertices++;
            matrix.transformPosition(x, y, z, last);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            return this;
        }

        @Override
        public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
            return this;
        }
    }
}
