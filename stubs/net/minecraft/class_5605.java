// Stand-in for Minecraft 1.21 (cuboid dilation), written from this mod's calls.
package net.minecraft;

/** How much a box grows on each axis. */
public final class class_5605 {
    public final float radiusX;
    public final float radiusY;
    public final float radiusZ;

    public class_5605(float radius) {
        this(radius, radius, radius);
    }

    public class_5605(float radiusX, float radiusY, float radiusZ) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.radiusZ = radiusZ;
    }
}
