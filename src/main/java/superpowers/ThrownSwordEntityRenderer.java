/*
 * Draws a thrown sword by rendering its stack through the item renderer inside its own matrix
 * push: lifted 0.15, turned by yaw, tipped 90 degrees and spun with age. It then calls the base
 * renderer. The texture method returns a fixed identifier from class_1723.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1723;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

@Environment(EnvType.CLIENT)
public class ThrownSwordEntityRenderer extends class_897<ThrownSwordEntity> {
    private final class_918 itemRenderer;

    public ThrownSwordEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.itemRenderer = context.method_32168();
    }

    @Override
    public void method_3936(ThrownSwordEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // The push here and the pop before the base call keep these transforms from affecting
        // anything drawn afterward.
        matrices.method_22903();

        // Spins 40 degrees per tick, smoothed by tickDelta. At age 9 with tickDelta 0.5, the angle
        // is 380 degrees.
        float spin = (entity.field_6012 + tickDelta) * 40.0F;

        matrices.method_22904(0, 0.15, 0);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(Math.max(yaw, entity.method_5705(tickDelta)) - 90.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(spin));

        this.itemRenderer.method_23178(
                entity.getSwordStack(),
                class_811.field_4318,
                light,
                class_4608.field_21444,
                matrices,
                vertexConsumers,
                entity.method_37908(),
                entity.method_5628()
        );

        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(ThrownSwordEntity entity) {
        return class_1723.field_21668;
    }
}
