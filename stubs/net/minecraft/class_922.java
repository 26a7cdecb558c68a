// Stand-in for Minecraft 1.21 (living entity renderer), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a living entity: turns to its body yaw, lets the subclass scale, poses the model from the
 * entity, draws the model and then each feature in the order added.
 */
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M model;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    /** Adds a feature; features are drawn in the order added. */
    protected final boolean method_4046(class_3887<T, M> feature) {
        return this.features.add(feature);
    }

    @Override
    public M method_4038() {
        return this.model;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        // Plain linear blend; the game blends body and head yaw by the shortest angle, so a turn
        // across 0/360 degrees comes out differently here.
        float bodyYaw = lerp(tickDelta, entity.field_6220, entity.field_6283);
        float headYaw = lerp(tickDelta, entity.field_6259, entity.field_6241) - bodyYaw;
        float headPitch = lerp(tickDelta, entity.field_6004, entity.method_36455());
        float animationProgress = entity.field_6012 + tickDelta;
        // No death, sleep or riding pose is applied, unlike the game's setupTransforms.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
        this.method_4042(entity, matrices, tickDelta);
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        class_8080 limbs = entity.field_42108;
        float limbDistance = limbs == null ? 0.0F : limbs.method_48566();
        float limbAngle = limbs == null ? 0.0F : limbs.getPos();
        this.model.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        class_4588 vertices = vertexConsumers.getBuffer(this.model.method_23500(this.method_3931(entity)));
        // Overlay is fixed at the default and color at -1; the game uses a hurt or death overlay
        // and a translucent color for invisible entities.
        this.model.method_2828(matrices, vertices, light, class_4608.field_21444, -1);
        for (class_3887<T, M> feature : this.features) {
            feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, headPitch);
        }
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** Scales the entity before its model is drawn; none by default. */
    protected void method_4042(T entity, class_4587 matrices, float amount) {
    }

    /** Shadow radius of a living entity. */
    protected float method_55832(class_1309 entity) {
        return super.method_55831(entity);
    }

    /** Whether a living entity shows its name label. */
    protected boolean method_4055(class_1309 entity) {
        return super.method_3921(entity);
    }

    @Override
    protected float method_55831(class_1297 entity) {
        return this.method_55832((class_1309) entity);
    }

    @Override
    protected boolean method_3921(class_1297 entity) {
        return this.method_4055((class_1309) entity);
    }

    private static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
