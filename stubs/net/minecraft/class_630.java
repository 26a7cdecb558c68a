// Stand-in for Minecraft 1.21 (model part), written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A part of a model: its boxes, named children, pivot, rotation, scale and visibility. */
public final class class_630 {
    /** Pitch (rotation about X), radians. */
    public float field_3654;
    /** Yaw (rotation about Y), radians. */
    public float field_3675;
    /** Roll (rotation about Z), radians. */
    public float field_3674;
    /** Whether the part (and its children) is drawn. */
    public boolean field_3665 = true;
    /** Scale along the part's Z axis (1 = unscaled). */
    public float field_37940 = 1.0F;

    public float pivotX;
    public float pivotY;
    public float pivotZ;
    public float xScale = 1.0F;
    public float yScale = 1.0F;

    private final List<Cuboid> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<Cuboid> cuboids, Map<String, class_630> children) {
        this.cuboids = List.copyOf(cuboids);
        this.children = new LinkedHashMap<>(children);
    }

    /** The child with this name; throws when there is none. */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    /** Sets pivot and rotation from a transform. */
    public void setTransform(class_5603 transform) {
        this.pivotX = transform.pivotX;
        this.pivotY = transform.pivotY;
        this.pivotZ = transform.pivotZ;
        this.field_3654 = transform.pitch;
        this.field_3675 = transform.yaw;
        this.field_3674 = transform.roll;
    }

    /** Applies this part's transform to the matrices: pivot (in 1/16 block), rotation Z-Y-X, scale. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new org.joml.Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (xScale != 1.0F || yScale != 1.0F || field_37940 != 1.0F) {
            matrices.method_22905(xScale, yScale, field_37940);
        }
    }

    /** Draws the part and its children into the consumer: nothing is drawn, the transforms are applied and undone. */
    public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!field_3665) return;
        matrices.method_22903();
        method_22703(matrices);
        for (class_630 child : children.values()) {
            child.render(matrices, vertices, light, overlay, color);
        }
        matrices.method_22909();
    }

    /** One box of a part, in 1/16 block units, with its texture offset and dilation. */
    public record Cuboid(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                         class_5605 dilation, int textureWidth, int textureHeight) {
    }
}
