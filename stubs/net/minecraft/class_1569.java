// Stand-in for Minecraft 1.21 (monster marker), written from this mod's calls.
package net.minecraft;

/** Marks hostile monsters. */
public interface class_1569 {
}
