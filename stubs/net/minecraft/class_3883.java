// Stand-in for Minecraft 1.21 (feature renderer context), written from this mod's calls.
package net.minecraft;

/** What a feature renderer draws on: a model and the entity's texture. */
public interface class_3883<T extends class_1297, M extends class_583<T>> {
    /** The model. */
    M method_4038();

    /** The entity's texture. */
    class_2960 method_3931(T entity);
}
