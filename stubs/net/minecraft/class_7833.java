// Stand-in for Minecraft 1.21 (rotation axes), written from this mod's calls.
package net.minecraft;

import org.joml.Quaternionf;

/** An axis that turns an angle into a rotation about it. */
@FunctionalInterface
public interface class_7833 {
    /** Positive X (pitch in the mod's renderers). */
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad);
    /** Negative Y (the mod turns blocks by their facing with it). */
    class_7833 field_40715 = rad -> new Quaternionf().rotationY(-rad);
    /** Positive Y (yaw, "spin around the Y axis"). */
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad);
    /** Positive Z (roll). */
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad);

    /** Rotation by an angle in radians. */
    Quaternionf rotation(float radians);

    /** Rotation by an angle in degrees. */
    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
