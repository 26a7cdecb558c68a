/*
 * Draws a WitherSlayerBlockEntity on the client. It shows a small, shaking entity model above the
 * block while enough inputs are loaded, two status lines on all four sides, and a fixed label on
 * the facing side. Every frame it reads slot counts and spawnTimer from the synced block entity,
 * so the display follows the last server sync plus client-side tick increments. RenderCull can
 * skip the whole render or just the model.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1528;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class WitherSlayerBlockEntityRenderer implements class_827<WitherSlayerBlockEntity> {
    /**
     * Reused across frames and recreated when the client world changes, because the entity is tied
     * to the world it was created in.
     */
    private class_1528 cachedWither = null;

    public WitherSlayerBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(WitherSlayerBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        class_898 dispatcher = client.method_1561();

        class_1799 sandStack = entity.method_5438(0);
        class_1799 skullStack = entity.method_5438(1);

        float baseYaw = 0f;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            // Yaw comes from the FACING property when the state has one; otherwise it stays 0.
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        // This push is popped before any text is drawn, so the model's offset and yaw never reach
        // the text transforms.
        matrices.method_22903();
        matrices.method_22904(0.5, 0.2, 0.5);

        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        if (sandStack.method_7947() >= 4 && skullStack.method_7947() >= 3) {
            // Creation can return null, which the next check handles by skipping the model.
            if (cachedWither == null || cachedWither.method_37908() != client.field_1687) cachedWither = class_1299.field_6119.method_5883(client.field_1687);
            if (cachedWither != null) {
                // Zeroing every rotation each frame keeps the model in a fixed pose.
                cachedWither.method_36456(0); cachedWither.method_5847(0); cachedWither.method_5636(0); cachedWither.method_36457(0);

                matrices.method_22903();
                // The shake grows linearly with progress. At spawnTimer 3000, intensity is 0.5 and
                // each offset ranges over about ±0.025 blocks; at 0 the model stays still.
                float intensity = (float) entity.spawnTimer / WitherSlayerBlockEntity.SLAY_TIME;
                float shakeX = (client.field_1687.field_9229.method_43057() - 0.5f) * 0.1f * intensity;
                float shakeY = (client.field_1687.field_9229.method_43057() - 0.5f) * 0.1f * intensity;
                float shakeZ = (client.field_1687.field_9229.method_43057() - 0.5f) * 0.1f * intensity;

                matrices.method_46416(shakeX, shakeY, shakeZ);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90f));
                matrices.method_22905(0.2f, 0.2f, 0.2f);

                // Entity shadows are switched off for this draw only and switched back on right
                // after.
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedWither, 0, 0, 0, 0f, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        matrices.method_22909();

        int sandCount = sandStack.method_7947();
        int skullCount = skullStack.method_7947();
        String statusLine1 = "System Idle";
        String statusLine2 = "";
        // The second line is red unless the inputs meet the thresholds, in which case it turns
        // white and shows the progress bar.
        int colorLine2 = 0xFF5555;

        if (sandCount >= 4 && skullCount >= 3) {
            statusLine1 = "Slaying (Sand: " + sandCount + " | Skulls: " + skullCount + ")";
            float progress = (float) entity.spawnTimer / WitherSlayerBlockEntity.SLAY_TIME;
            statusLine2 = buildProgressBar(progress);
            colorLine2 = 0xFFFFFF;
        } else {
            statusLine1 = "Awaiting Materials";
            statusLine2 = "Sand: " + sandCount + "/4 | Skulls: " + skullCount + "/3";
            colorLine2 = 0xFF5555;
        }

        int width1 = client.field_1772.method_1727(statusLine1);
        int width2 = client.field_1772.method_1727(statusLine2);
        int maxWidth = Math.max(width1, width2);

        // Text shrinks so the wider line stays within 0.85 blocks. Example: a 120-unit line at
        // 0.009 would span 1.08, so the scale becomes 0.85/120 ≈ 0.00708.
        float scale = 0.009f;
        if (maxWidth * scale > 0.85f) scale = 0.85f / maxWidth;

        // Slightly more than half a block, so the text sits just outside each face instead of
        // inside the block.
        float distanceFromCenter = 0.505f;

        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            // Center positioning
            matrices.method_22904(0.5, 0.85, 0.5);
            // 1. Rotate around the center to face the side we are currently rendering
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90f));
            // 2. Push outwards from center
            matrices.method_22904(0, 0, distanceFromCenter);
            // 3. Turn the text so it reads normally (facing outwards along the Z axis)
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
            // Negating X and Y turns the font's downward Y axis and mirrored X into upright,
            // readable text in world space.
            matrices.method_22905(-scale, -scale, scale);
            // Use this fully transformed matrix for the text
            Matrix4f matrix = matrices.method_23760().method_23761();

            // The first line sits 12 font units above the second, and each line is centered by
            // offsetting half its own width.
            client.field_1772.method_27521(statusLine1, -width1 / 2f, -12, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            client.field_1772.method_27521(statusLine2, -width2 / 2f, 0, colorLine2, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            matrices.method_22909();
        }

        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5);
        // The label turns with the block's facing, using the same fallback of 0 when FACING is
        // absent.
        float labelYaw = entity.method_11010().method_28498(class_2741.field_12481) ? entity.method_11010().method_11654(class_2741.field_12481).method_10144() : 0f;
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        matrices.method_22904(0.0, 0.0, 0.5049999952316284); // Outward Z
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
        float labelScale = 0.007f;
        matrices.method_22905(-labelScale, -labelScale, labelScale);

        String baseLabel = "WITHER SLAYER";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3, 0xAAAAAA, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    private String buildProgressBar(float progress) {
        int totalBars = 10;
        // Example: progress 0.57 gives 5 filled cells and 57%. Math.min keeps the bar at 10 cells
        // if progress ever exceeds 1, though the percent is not clamped.
        int filledBars = Math.min(totalBars, (int) (progress * totalBars));
        int percent = (int) (progress * 100);
        StringBuilder bar = new StringBuilder("[");
        for (int b = 0; b < totalBars; b++) bar.append(b < filledBars ? "■" : "□");
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
