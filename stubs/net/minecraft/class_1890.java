// Stand-in for Minecraft 1.21 (enchantments), written from this mod's calls.
package net.minecraft;

/** Reads enchantment levels from stacks. */
public final class class_1890 {
    private class_1890() {}

    /** The level of the enchantment on the stack (0 when absent). */
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        class_9304 enchantments = stack.method_57825(class_9334.field_49633, class_9304.field_49385);
        return enchantments == null ? 0 : enchantments.method_57536(enchantment);
    }
}
