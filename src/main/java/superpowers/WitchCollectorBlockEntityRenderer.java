/*
 * Draws the collector's dynamic parts on the client. While slot 0 is occupied, a small block model
 * and a slowly swaying witch stand along the block's facing. Two status lines appear on all four
 * sides and a fixed label on the front of the base. The status comes from the synced slot 0 and
 * brewTimer: an idle prompt, a ten-cell progress bar, or a full notice once the timer reaches
 * WITCH_BREW_TIME. RenderCull can skip the whole pass or just the witch model.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1640;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class WitchCollectorBlockEntityRenderer implements class_827<WitchCollectorBlockEntity> {

    /**
     * Created lazily and reused every frame. It is recreated only when the client world changes,
     * so a witch bound to an old world is never drawn.
     */
    private class_1640 cachedWitch = null;

    public WitchCollectorBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(WitchCollectorBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Returns before any matrix push, so the stack stays balanced.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        class_898 dispatcher = client.method_1561();
        class_776 blockRenderer = client.method_1541();
        class_1799 witchStack = entity.method_5438(0);

        // A state without the facing property renders at yaw 0.
        float baseYaw = 0.0f;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        matrices.method_22903();
        // Centred horizontally and lifted 0.065 off the block's floor. The facing yaw then turns
        // everything pushed under it.
        matrices.method_22904(0.5, 0.065, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        // Small block model beside the witch while an egg is inserted
        if (!witchStack.method_7960()) {
            matrices.method_22903();
            // The block is shifted 0.15 to one side, then shrunk to 0.35. The -0.5 offset, in
            // scaled units, centres the corner-origin block model on that point.
            matrices.method_22904(-0.15, 0.0, 0.0);
            matrices.method_22905(0.35f, 0.35f, 0.35f);
            matrices.method_22904(-0.5, 0.0, -0.5);
            blockRenderer.method_3353(class_2246.field_10333.method_9564(), matrices, vertexConsumers, light, overlay);
            matrices.method_22909();
        }

        // Only render the witch if the egg slot is occupied
        if (!witchStack.method_7960()) {
            // Creation can return null, which the next check handles by skipping the witch.
            if (cachedWitch == null || cachedWitch.method_37908() != client.field_1687) cachedWitch = class_1299.field_6145.method_5883(client.field_1687);
            if (cachedWitch != null) {
                // Time runs at twice the tick rate, so sin(time/20) repeats about every 63 ticks
                // and the yaw swings between -2 and +2 degrees.
                float time = (client.field_1687.method_8510() + tickDelta) * 2.0f;
                float breath = (float) Math.sin(time / 20.0f) * 2.0f;
                cachedWitch.method_36456(breath);
                cachedWitch.method_5847(breath);
                cachedWitch.method_5636(breath);
                // Previous angles equal the current ones, so interpolating with tickDelta does not
                // blend toward a stale pose.
                cachedWitch.field_5982 = breath;
                cachedWitch.field_6259 = breath;
                cachedWitch.field_6220 = breath;

                matrices.method_22903();
                matrices.method_22904(0.15, 0.0, 0.0);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90.0f));
                matrices.method_22905(0.28f, 0.28f, 0.28f);
                // Shadows are switched off only around this draw and restored afterwards, so other
                // entities keep theirs.
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) dispatcher.method_3954(cachedWitch, 0, 0, 0, breath, tickDelta, matrices, vertexConsumers, light);
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        // Pops the base transform. The text below builds its own from the block origin.
        matrices.method_22909();

        // Status text on all four sides
        String statusLine1 = "System Idle";
        String statusLine2 = "Insert Witch Spawn Egg";
        int colorLine2 = 0xFF5555;

        if (!witchStack.method_7960()) {
            // A timer held at the limit means the server is waiting for buffer room, because the
            // server resets it to 0 after each batch.
            if (entity.brewTimer >= WitchCollectorBlockEntity.WITCH_BREW_TIME) {
                statusLine1 = "Storage Full";
                statusLine2 = "FULL";
                colorLine2 = 0xFF5555;
            } else {
                statusLine1 = "Brewing Elixirs";
                float progress = (float) entity.brewTimer / WitchCollectorBlockEntity.WITCH_BREW_TIME;
                statusLine2 = buildProgressBar(progress);
                colorLine2 = 0xAA00AA; // Purple theme color
            }
        }

        int width1 = client.field_1772.method_1727(statusLine1);
        int width2 = client.field_1772.method_1727(statusLine2);
        int maxWidth = Math.max(width1, width2);
        float scale = 0.009f;
        // 0.009 fits text up to about 94 px. A 120 px line gets 0.85/120 ≈ 0.0071, keeping it
        // within 0.85 block.
        if (maxWidth * scale > 0.85f) scale = 0.85f / maxWidth;

        // Just past the block face at 0.5, so the text does not z-fight with the model.
        float distanceFromCenter = 0.505f;

        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.85, 0.5);
            // Each pass turns a further 90 degrees, giving one copy per side.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90.0f));
            matrices.method_22904(0, 0, distanceFromCenter);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
            // The negative x and y scales flip the font's downward y axis. Together with the 180
            // degree turn, the text stands upright and reads unmirrored from outside.
            matrices.method_22905(-scale, -scale, scale);

            Matrix4f matrix = matrices.method_23760().method_23761();
            client.field_1772.method_27521(statusLine1, -width1 / 2f, -12, 0xFFFF55, false, matrix, vertexConsumers,
                    class_327.class_6415.field_33993, 0, light);
            client.field_1772.method_27521(statusLine2, -width2 / 2f, 0, colorLine2, false, matrix, vertexConsumers,
                    class_327.class_6415.field_33993, 0, light);
            matrices.method_22909();
        }

        // Label on the front of the base
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5);
        float labelYaw = 0.0f;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            labelYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        // The same offset just past the face, here on the facing side, near the bottom.
        matrices.method_22904(0, 0, 0.5049999952316284);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
        float labelScale = 0.007f;
        matrices.method_22905(-labelScale, -labelScale, labelScale);

        String baseLabel = "WITCH LAB";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        Matrix4f labelMatrix = matrices.method_23760().method_23761();
        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3, 0xAA00AA, false, labelMatrix, vertexConsumers,
                class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    private String buildProgressBar(float progress) {
        int totalBars = 10;
        // A progress of 0.456 gives 4 filled cells and 45%. The min keeps the bar at ten cells if
        // progress ever exceeds 1.
        int filledBars = Math.min(totalBars, (int)(progress * totalBars));
        int percent = (int)(progress * 100);

        StringBuilder bar = new StringBuilder("[");
        for (int b = 0; b < totalBars; b++) {
            if (b < filledBars) bar.append("■");
            else bar.append("□");
        }
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
