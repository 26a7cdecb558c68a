// Stand-in for Minecraft 1.21 (MathHelper), written from this mod's calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /** clamp(double) */
    public static double method_15350(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    /** clamp(int) */
    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    /** clamp(float) */
    public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    /** cos */
    public static float method_15362(float radians) { return (float) Math.cos(radians); }

    /** sin */
    public static float method_15374(float radians) { return (float) Math.sin(radians); }

    /** sqrt */
    public static float method_15355(float value) { return (float) Math.sqrt(value); }

    /** floor */
    public static int method_15357(double value) { return (int) Math.floor(value); }

    /** lerp(delta, start, end) for floats */
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }

    /** lerp(delta, start, end) for doubles */
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }

    /** wrapDegrees */
    public static float method_15393(float degrees) {
        float f = degrees % 360.0f;
        if (f >= 180.0f) f -= 360.0f;
        if (f < -180.0f) f += 360.0f;
        return f;
    }
}
