// Stand-in for Minecraft 1.21 (model display transforms; the mod reaches them only through class_1087.method_4709()), written from this mod's calls.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** The transform of a model for each display context; contexts without one use the identity. */
public class ModelTransformation {
    public static final ModelTransformation NONE = new ModelTransformation(Map.of());

    private final Map<class_811, Transformation> transformations = new EnumMap<>(class_811.class);

    public ModelTransformation(Map<class_811, Transformation> transformations) {
        this.transformations.putAll(transformations);
    }

    /** The transform for the display context. */
    public Transformation method_3503(class_811 mode) {
        return transformations.getOrDefault(mode, Transformation.IDENTITY);
    }

    /** Rotation (degrees, X then Y then Z), translation (blocks) and scale. */
    public static final class Transformation {
        public static final Transformation IDENTITY = new Transformation(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

        public final Vector3f rotation;
        public final Vector3f translation;
        public final Vector3f scale;

        public Transformation(Vector3f rotation, Vector3f translation, Vector3f scale) {
            this.rotation = new Vector3f(rotation);
            this.translation = new Vector3f(translation);
            this.scale = new Vector3f(scale);
        }

        /** Applies the transform to the matrices; left-handed mirrors it across X. */
        public void method_23075(boolean leftHanded, class_4587 matrices) {
            if (this == IDENTITY) return;
            float sign = leftHanded ? -1.0F : 1.0F;
            matrices.method_46416(sign * translation.x, translation.y, translation.z);
            float rx = (float) Math.toRadians(rotation.x);
            float ry = (float) Math.toRadians(rotation.y) * sign;
            float rz = (float) Math.toRadians(rotation.z) * sign;
            matrices.method_22907(new Quaternionf().rotationXYZ(rx, ry, rz));
            matrices.method_22905(scale.x, scale.y, scale.z);
        }
    }
}
