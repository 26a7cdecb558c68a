// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** Item rarity. COMMON is the default of items that set none. */
public enum class_1814 {
    COMMON,
    field_8903,
    field_8907,
    field_8904;
}
