package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;

import org.joml.Matrix4f;

/**
 * The only visual of the invisible ward block: a slowly turning ward item with its radius written
 * on four sides. Shown to the ward's owner only (the owner comes with the client-sync data), so to
 * everyone else the ward stays an unseen marker.
 */
@Environment(EnvType.CLIENT)
public class WardBlockEntityRenderer implements class_827<WardBlockEntity> {
    public WardBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(WardBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || !entity.isOwner(client.field_1724.method_5667())) return;

        // One turn every 9 seconds, e.g. 180 ticks × 2° = 360°.
        float spin = client.field_1687 != null ? (client.field_1687.method_8510() + tickDelta) * 2.0f % 360.0f : 0.0f;
        matrices.method_22903();
        matrices.method_22904(0.5, 0.4, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(spin));
        matrices.method_22905(0.8f, 0.8f, 0.8f);
        client.method_1480().method_23178(new class_1799(SuperpowersMod.WARD_BLOCK_ITEM), class_811.field_4318, light, overlay, matrices, vertexConsumers, entity.method_10997(), 0);
        matrices.method_22909();

        class_327 textRenderer = client.field_1772;
        int maxLight = 0xF000F0;
        String title = "Ward";
        String line = "Radius " + entity.getRadius();
        int titleWidth = textRenderer.method_1727(title);
        int lineWidth = textRenderer.method_1727(line);
        float scale = 0.015f;
        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 1.1, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90));
            matrices.method_22904(0, 0, 0.3);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180));
            matrices.method_22905(-scale, -scale, scale);
            Matrix4f positionMatrix = matrices.method_23760().method_23761();
            textRenderer.method_27521(title, -titleWidth / 2f, -10, 0x55FFFF, false, positionMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
            textRenderer.method_27521(line, -lineWidth / 2f, 0, 0xFFFFFF, false, positionMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
            matrices.method_22909();
        }
    }
}
