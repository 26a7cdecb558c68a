// Stand-in for Minecraft 1.21 (tracked data handler registry), written from this mod's calls.
package net.minecraft;

/** The tracked data handlers the mod uses. */
public final class class_2943 {
    private class_2943() {}

    /** boolean */
    public static final class_2941<Boolean> field_13323 = new class_2941<>("boolean", v -> v);
    /** item stack (copied) */
    public static final class_2941<class_1799> field_13322 = new class_2941<>("item_stack", class_1799::method_7972);
}
