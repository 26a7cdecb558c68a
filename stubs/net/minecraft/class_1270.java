// Stand-in for Minecraft 1.21 (screen handler factory), written from this mod's calls.
package net.minecraft;

/** Creates the server-side screen handler when a player opens a screen. */
@FunctionalInterface
public interface class_1270 {
    /** The handler for the player, or null when nothing opens. */
    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
