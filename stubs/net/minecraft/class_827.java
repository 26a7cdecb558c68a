// Stand-in for Minecraft 1.21 (block entity renderer), written from this mod's calls.
package net.minecraft;

/** Draws one kind of block entity. */
public interface class_827<T extends class_2586> {
    /** Renders the block entity with the matrices at its block's corner. */
    void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);

    /** Whether the renderer draws outside the block's bounding box (then it is never box-culled). */
    default boolean method_3563(T blockEntity) {
        return false;
    }
}
