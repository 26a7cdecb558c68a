// Stand-in for Minecraft 1.21 (status effect categories), written from this mod's calls.
package net.minecraft;

/** field_18271 beneficial, field_18272 harmful (the mod's "debuffs"), field_18273 neutral. */
public enum class_4081 {
    field_18271,
    field_18272,
    field_18273;
}
