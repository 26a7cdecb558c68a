// Stand-in for Minecraft 1.21 (entity attributes), written from this mod's calls.
package net.minecraft;

/** An attribute: its translation key, default value and the range values are clamped to. */
public class class_1320 {
    private final String translationKey;
    private final double fallback;
    private final double min;
    private final double max;

    /**
     * Unlike Minecraft's clamped attribute, this never checks that min ≤ default ≤ max and never
     * throws.
     */
    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6196() { return fallback; }
    public double method_6165(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }

    @Override public String toString() { return "Attribute[" + translationKey + "]"; }
}
