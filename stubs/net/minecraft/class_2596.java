// Stand-in for Minecraft 1.21 (packets), written from this mod's calls.
package net.minecraft;

/** A game packet, handled by a listener of type T on the receiving side. */
public interface class_2596<T> {
}
