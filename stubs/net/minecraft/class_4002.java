// Stand-in for Minecraft 1.21 (particle sprite provider), written from this mod's calls.
package net.minecraft;

/** Gives the sprite (by id) a particle shows at an age. */
public interface class_4002 {
    /** The sprite for the age out of the lifetime, or null when there are none. */
    class_2960 getSprite(int age, int maxAge);
}
