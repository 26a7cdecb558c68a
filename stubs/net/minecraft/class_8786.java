// Stand-in for Minecraft 1.21 (recipes), written from this mod's calls.
package net.minecraft;

/** A recipe with its id. comp_1933 is the recipe. */
public record class_8786<T>(class_2960 id, T comp_1933) {
    @Override public String toString() { return id.toString(); }
}
