// Stand-in for Minecraft 1.21 (client movement input), written from this mod's calls.
package net.minecraft;

/** The client player's movement input this tick. */
public class class_744 {
    /** Forward movement (-1..1). */
    public float field_3905;
    /** Sideways movement (-1..1). */
    public float field_3907;
    /** Jumping. */
    public boolean field_3904;
    /** Sneaking. */
    public boolean field_3903;
}
