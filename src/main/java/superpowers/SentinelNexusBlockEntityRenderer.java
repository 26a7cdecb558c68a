/*
 * Client-side renderer that draws the stored gem, or a blank power gem when the slot is empty,
 * floating and spinning above the block. Drawing is skipped when RenderCull.skipInteriorRender
 * returns true for the block position.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class SentinelNexusBlockEntityRenderer implements class_827<SentinelNexusBlockEntity> {
    public SentinelNexusBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(SentinelNexusBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_1799 gem = entity.getGem();
        class_1799 stackToRender = gem.method_7960() ? new class_1799(SuperpowersMod.BLANK_POWER_GEM) : gem;

        // The push and the pop below keep this translate, rotate and scale from leaking into later
        // renders.
        matrices.method_22903();

        long time = entity.method_10997().method_8510();
        // The bob swings ±0.1 around y 1.0, repeating about every 63 ticks (2π·10). The spin adds
        // 3 degrees per tick, so one turn takes 120 ticks.
        float offset = (float) Math.sin((time + tickDelta) / 10.0) * 0.1f;
        float rotation = (time + tickDelta) * 3.0f;

        matrices.method_22904(0.5, 1.0 + offset, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(rotation));
        matrices.method_22905(0.8f, 0.8f, 0.8f);

        class_310.method_1551().method_1480().method_23178(stackToRender, class_811.field_4318, light, overlay, matrices, vertexConsumers, entity.method_10997(), 0);

        matrices.method_22909();
    }
}
