// Stand-in for Minecraft 1.21 (status effects), written from this mod's calls.
package net.minecraft;

/** A status effect kind: its category and colour. */
public class class_1291 {
    private final class_4081 category;
    private final int color;
    private String translationKey;

    public class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    public class_4081 method_18792() { return category; }
    public int method_5556() { return color; }
    public boolean method_5573() { return category == class_4081.field_18271; }

    public String method_5567() {
        if (translationKey == null) {
            class_2960 id = class_7923.STATUS_EFFECT.method_10221(this);
            translationKey = id == null ? "effect.unregistered" : "effect." + id.method_12836() + "." + id.method_12832();
        }
        return translationKey;
    }

    public class_2561 method_5560() { return class_2561.method_43471(method_5567()); }

    @Override public String toString() { return "StatusEffect[" + method_5567() + "]"; }
}
