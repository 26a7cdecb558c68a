/*
 * Client-side renderer that draws the trident entity as a half-scale item model. The model is
 * rotated to the entity's interpolated yaw and pitch, and the parent renderer then draws its usual
 * extras.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

@Environment(value = EnvType.CLIENT)
public class SeaDragonTridentEntityRenderer
extends class_897<SeaDragonTridentEntity> {
    private final class_918 itemRenderer;

    public SeaDragonTridentEntityRenderer(class_5617.class_5618 context) {
        super(context);
        this.itemRenderer = context.method_32168();
    }

    @Override
    public void method_3936(SeaDragonTridentEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Push and pop bracket the scale and rotations so they do not carry into the parent render
        // call.
        matrices.method_22903();
        matrices.method_22905(0.5f, 0.5f, 0.5f);
        
        // Yaw and pitch are blended between the previous and current tick by tickDelta, which
        // keeps motion smooth between ticks.
        float actualYaw = class_3532.method_16439(tickDelta, entity.field_5982, entity.method_36454());
        float actualPitch = class_3532.method_16439(tickDelta, entity.field_6004, entity.method_36455());
        
        // Yaw is offset by 180 degrees around Y, and pitch is then applied around X.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(actualYaw - 180.0f));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(actualPitch)); 
        
        class_1799 stackToRender;
        try {
            // Every entity renders as the spectral trident item whatever its flags, with the plain
            // trident item as the fallback.
            stackToRender = new class_1799(SuperpowersMod.SPECTRAL_TRIDENT);
        } catch (Exception e) {
            stackToRender = new class_1799(class_1802.field_8547);
        }
        
        // The entity id is passed as the seed argument.
        this.itemRenderer.method_23178(stackToRender, class_811.field_4315, light, class_4608.field_21444, matrices, vertexConsumers, entity.method_37908(), entity.method_5628());
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(SeaDragonTridentEntity entity) {
        return class_1723.field_21668;
    }
}
