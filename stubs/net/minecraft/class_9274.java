// Stand-in for Minecraft 1.21 (attribute modifier slots), written from this mod's calls.
package net.minecraft;

/** Where an item's attribute modifier applies (the mod names only one: the main hand). */
public enum class_9274 {
    /** the main hand */
    field_49217;
}
