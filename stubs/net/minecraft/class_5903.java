// Stand-in for Minecraft 1.21 (title packets), written from this mod's calls.
package net.minecraft;

/** Subtitle text. */
public record class_5903(class_2561 text) implements class_2596<class_2602> {
}
