// Stand-in for Minecraft 1.21 (model part builder), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects the boxes of one model part; each box takes the texture offset set before it. */
public final class class_5606 {
    private final List<Box> boxes = new ArrayList<>();
    private int u;
    private int v;

    /** A new, empty builder. */
    public static class_5606 method_32108() {
        return new class_5606();
    }

    /** Texture offset for the following boxes. */
    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** Adds a box at (x, y, z) with the given size. */
    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        boxes.add(new Box(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation));
        return this;
    }

    public List<Box> boxes() {
        return boxes;
    }

    /** One box as declared. */
    public record Box(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        class_630.Cuboid bake(int textureWidth, int textureHeight) {
            return new class_630.Cuboid(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation, textureWidth, textureHeight);
        }
    }
}
