// Stand-in for Minecraft 1.21 (player abilities), written from this mod's calls.
package net.minecraft;

/** Player abilities: field_7477 creative mode, field_7478 may fly, field_7479 flying, field_7480 invulnerable. */
public class class_1656 {
    public boolean field_7480;
    public boolean field_7479;
    public boolean field_7478;
    public boolean field_7477;
}
