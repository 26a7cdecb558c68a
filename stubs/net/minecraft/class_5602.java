// Stand-in for Minecraft 1.21 (vanilla entity model layers), written from this mod's calls.
package net.minecraft;

/** The vanilla model layers the mod names. */
public final class class_5602 {
    /** The trident model. */
    public static final class_5601 field_27668 = new class_5601(class_2960.method_60656("trident"), "main");

    private class_5602() {}
}
