// Stand-in for Minecraft 1.21 (entity renderer), written from this mod's calls.
package net.minecraft;

/** Draws one kind of entity. The base draws nothing but the name label (counted, not drawn). */
public abstract class class_897<T extends class_1297> {
    protected final class_898 dispatcher;
    protected float shadowRadius;
    private int labelsRendered;

    protected class_897(class_5617.class_5618 context) {
        this.dispatcher = context.getRenderDispatcher();
    }

    /** Renders the entity at the matrices' origin. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (this.method_3921(entity)) {
            labelsRendered++;
        }
    }

    /** The texture the entity is drawn with. */
    public abstract class_2960 method_3931(T entity);

    /** Radius of the entity's shadow. */
    protected float method_55831(class_1297 entity) {
        return this.shadowRadius;
    }

    /** Whether the entity's name label is shown: when it has a custom name. */
    protected boolean method_3921(class_1297 entity) {
        // Minecraft also labels entities that always show their name, and shows custom names only
        // for the entity being looked at.
        return entity.method_5797() != null;
    }

    /** Shadow radius as the dispatcher asks for it. */
    public float shadowRadiusOf(class_1297 entity) {
        return method_55831(entity);
    }
}
