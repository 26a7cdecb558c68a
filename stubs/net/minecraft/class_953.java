// Stand-in for Minecraft 1.21 (flying item entity renderer), written from this mod's calls.
package net.minecraft;

/** Draws a thrown item entity as its item stack. */
public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    private final class_918 itemRenderer;

    public class_953(class_5617.class_5618 context) {
        super(context);
        this.itemRenderer = context.method_32168();
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // The game's renderer also scales the item and turns it to face the camera; neither
        // happens here.
        matrices.method_22903();
        this.itemRenderer.method_23178(entity.method_7495(), class_811.field_4318, light, class_4608.field_21444,
                matrices, vertexConsumers, entity.method_37908(), entity.method_5628());
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(T entity) {
        return class_1723.field_21668;
    }
}
