// Stand-in for Minecraft 1.21 (inventories), written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** An inventory whose slots depend on the side they are reached from. */
public interface class_1278 extends class_1263 {
    int[] method_5494(class_2350 side);
    boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir);
    boolean method_5493(int slot, class_1799 stack, class_2350 dir);
}
