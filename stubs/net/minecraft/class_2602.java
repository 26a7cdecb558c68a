// Stand-in for Minecraft 1.21 (packets), written from this mod's calls.
package net.minecraft;

/** The client's handler of play packets (the listener type of server-to-client packets). */
public interface class_2602 {
}
