// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** Anything that stands for an item (items themselves, blocks through their block item). */
public interface class_1935 {
    /** The item this stands for. */
    class_1792 method_8389();
}
