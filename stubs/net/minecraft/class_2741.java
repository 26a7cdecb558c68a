// Stand-in for Minecraft 1.21 (block state properties), written from this mod's calls.
package net.minecraft;

/** The shared block state properties. */
public class class_2741 {
    /** Horizontal facing. */
    public static final class_2753 field_12481 = class_2753.method_11845("facing", d -> d.method_10166().method_10179());
    public static final class_2746 field_12484 = class_2746.method_11825("powered");
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    /** Crop age 0..7. */
    public static final class_2758 field_12550 = class_2758.method_11867("age", 0, 7);
    /** Age 0..3. */
    public static final class_2758 field_12497 = class_2758.method_11867("age", 0, 3);
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class);
}
