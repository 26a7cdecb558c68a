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

    public String method_5567() {
        if (translationKey == null) {
            class_2960 id = class_7923.STATUS_EFFECT.method_10221(this);
            translationKey = id == null ? "effect.unregistered" : "effect." + id.method_12836() + "." + id.method_12832();
        }
        return translationKey;
    }

    @Override public String toString() { return "StatusEffect[" + method_5567() + "]"; }
}
