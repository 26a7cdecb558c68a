// Stand-in for Minecraft 1.21 (item display contexts), written from this mod's calls.
package net.minecraft;

/** How an item is being shown; picks the transform of its model. */
public enum class_811 {
    /** Shown as a lone item (the mod's projectiles and block-entity displays). */
    field_4318,
    /** Shown as the sea-dragon trident projectile uses it. */
    field_4315,
    /** No transform. */
    NONE
}
