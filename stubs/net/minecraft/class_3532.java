// Stand-in for Minecraft 1.21 (MathHelper), written from this mod's calls.
package net.minecraft;

/**
 * cos is exact here; Minecraft's MathHelper.cos reads a precomputed sine table.
 */
public final class class_3532 {
    private class_3532() {}

    /** clamp(double) */
    public static double method_15350(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    /** cos */
    public static float method_15362(float radians) { return (float) Math.cos(radians); }

    /** floor */
    public static int method_15357(double value) { return (int) Math.floor(value); }

    /** lerp(delta, start, end) for floats */
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
}
