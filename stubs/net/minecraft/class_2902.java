// Stand-in for Minecraft 1.21 (points of interest and brain memories), written from this mod's calls.
package net.minecraft;

/** Heightmaps: the highest block of a column by some rule. */
public class class_2902 {
    /**
     * Only some of Minecraft's heightmap types.
     */
    public enum class_2903 {
        field_13194, // world surface
        field_13197, // motion blocking
        field_13203; // motion blocking, leaves excluded
    }
}
