// Stand-in for Minecraft 1.21 (entity model), written from this mod's calls.
package net.minecraft;

/** A model of an entity: posed from the entity each frame, then drawn. */
public abstract class class_583<T extends class_1297> {
    protected class_583() {}

    /** Poses the model for the entity (limb angle, limb distance, age in ticks, head yaw, head pitch). */
    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch);

    /** Draws the model (nothing is drawn in the stand-in; parts apply and undo their transforms). */
    public abstract void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color);

    /** The layer this model draws a texture with. */
    public class_1921 method_23500(class_2960 texture) {
        return class_1921.entitySolid(texture);
    }
}
