// Stand-in for Minecraft 1.21 (title packets), written from this mod's calls.
package net.minecraft;

/** Title fade-in, stay and fade-out ticks. */
public record class_5905(int fadeInTicks, int stayTicks, int fadeOutTicks) implements class_2596<class_2602> {
}
