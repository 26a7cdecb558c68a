// Stand-in for Minecraft 1.21 (scoreboard entry), written from this mod's calls.
package net.minecraft;

/** One score on an objective: the holder's name and the value. */
public record class_9011(String comp_2127, int comp_2128) {
}
