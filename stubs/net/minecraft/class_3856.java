// Stand-in for Minecraft 1.21 (projectiles that show an item), written from this mod's calls.
package net.minecraft;

/** A flying entity drawn as an item stack. */
public interface class_3856 {
    class_1799 method_7495();
}
