// Stand-in for Minecraft 1.21 (block state properties), written from this mod's calls.
package net.minecraft;

/** Which half of a two-block-tall plant a state is. */
public enum class_2756 {
    field_12609, // upper
    field_12607; // lower

    @Override public String toString() { return this == field_12609 ? "upper" : "lower"; }
}
