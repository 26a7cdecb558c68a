// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** The two hands. */
public enum class_1268 {
    field_5808, // main hand
    field_5810; // off hand
}
