// Stand-in for Minecraft 1.21 (mob spawn data), written from this mod's calls.
package net.minecraft;

/** Data shared between mobs spawned together (passed through mob initialisation; may be null). */
public interface class_1315 {
}
