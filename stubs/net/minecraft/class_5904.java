// Stand-in for Minecraft 1.21 (title packets), written from this mod's calls.
package net.minecraft;

/** Title text (the packet that shows the title). */
public record class_5904(class_2561 text) implements class_2596<class_2602> {
}
