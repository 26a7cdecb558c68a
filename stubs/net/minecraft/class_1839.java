// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** How an item is used while the use key is held. */
public enum class_1839 {
    NONE,
    field_8950, // eaten (Red/Green Mushroom)
    BLOCK,      // shields
    BOW,        // bows
    field_8951; // thrown spear (trident)
}
