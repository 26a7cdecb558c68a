// Stand-in for Minecraft 1.21 (scoreboard display slots), written from this mod's calls.
package net.minecraft;

/** Where an objective is displayed. */
public enum class_8646 {
    field_45157,
    field_45158,
    field_45159;
}
