// Stand-in for Minecraft 1.21 (camera submersion), written from this mod's calls.
package net.minecraft;

/** What the camera is inside of. */
public enum class_5636 {
    /** Lava. */
    field_27885,
    WATER,
    POWDER_SNOW,
    NONE
}
