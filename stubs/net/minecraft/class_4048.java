// Stand-in for Minecraft 1.21 (entity dimensions), written from this mod's calls.
package net.minecraft;

/** Width and height of an entity's box. */
public final class class_4048 {
    public final float field_18067; // width
    public final float field_18068; // height
    public final boolean field_18069; // fixed

    public class_4048(float width, float height, boolean fixed) {
        this.field_18067 = width;
        this.field_18068 = height;
        this.field_18069 = fixed;
    }

    /** Dimensions that scale with the entity. */
    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height, false); }

    public class_4048 method_19539(float ratio) {
        return field_18069 || ratio == 1.0f ? this : new class_4048(field_18067 * ratio, field_18068 * ratio, false);
    }

    @Override public String toString() { return "EntityDimensions[" + field_18067 + " x " + field_18068 + "]"; }
}
