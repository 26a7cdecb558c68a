// Stand-in for Minecraft 1.21 (particles), written from this mod's calls.
package net.minecraft;

/** A particle to show: its type plus any data. */
public interface class_2394 {
    class_2396<?> method_10295();
}
