// Stand-in for Minecraft 1.21 (blocks with block entities), written from this mod's calls.
package net.minecraft;

/** How a block is rendered. */
public enum class_2464 {
    field_11455, // invisible
    field_11456, // animated by its block entity renderer
    field_11458  // block model
}
