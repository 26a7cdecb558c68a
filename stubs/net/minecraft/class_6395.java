// Stand-in for Minecraft 1.21 (client item model predicate), written from this mod's calls.
package net.minecraft;

/** A number computed for an item stack as held by an entity in a world (used to pick item models). */
@FunctionalInterface
public interface class_6395 {
    float call(class_1799 stack, class_638 world, class_1309 entity, int seed);
}
