/*
 * Draws an elevator's disguise block on the client, slightly enlarged around the block's centre.
 * Nothing is drawn when there is no disguise, when the disguise is air, or when
 * RenderCull.skipInteriorRender returns true for the entity's position.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class ElevatorBlockEntityRenderer implements class_827<ElevatorBlockEntity> {
    public ElevatorBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(ElevatorBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;

        class_2680 disguise = entity.getDisguisedState();
        if (disguise != null && disguise.method_26204() != class_2246.field_10124) {
            matrices.method_22903();
            
            // Scale slightly up to prevent Z-fighting against the hollow shell
            matrices.method_22904(0.5, 0.5, 0.5);
            // Scaling about the centre by 1.002 pushes each face out by 0.001: a face at 0 maps to
            // 0.5 - 0.5 * 1.002 = -0.001, and one at 1 maps to 1.001.
            matrices.method_22905(1.002f, 1.002f, 1.002f);
            matrices.method_22904(-0.5, -0.5, -0.5);
            
            class_310.method_1551().method_1541().method_3353(
                disguise, matrices, vertexConsumers, light, overlay);
            
            // Pops the matrix pushed above so the translation and scale do not leak into later
            // renders.
            matrices.method_22909();
        }
    }
}
