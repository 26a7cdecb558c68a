/*
 * Draws frog and slime models for a SlimeFarmBlockEntity when slots 0 and 1 are filled, a two-line
 * status readout repeated on four sides, and a label near the floor. The models come from two
 * entity instances kept in fields and reused across frames. The status text depends on which slots
 * are empty and on entity.spawnTimer compared with SlimeFarmBlockEntity.SLIME_SPAWN_TIME, and
 * buildProgressBar supplies the bar. Every method_22903 on matrices is matched by a method_22909
 * before the method returns.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1621;
import net.minecraft.class_1799;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7102;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class SlimeFarmBlockEntityRenderer implements class_827<SlimeFarmBlockEntity> {

    /**
     * Both cached instances are null until the first frame that needs them and are rebuilt when
     * their method_37908 differs from client.field_1687.
     */
    private class_7102 cachedFrog = null;
    private class_1621 cachedSlime = null;

    public SlimeFarmBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(SlimeFarmBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Returning here, before the first method_22903, keeps the method_22903/method_22909 pairs
        // balanced.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        class_898 dispatcher = client.method_1561();
        class_1799 frogStack = entity.method_5438(0);
        class_1799 slimeStack = entity.method_5438(1);

        // Yaw stays 0 when the block state lacks class_2741.field_12481; otherwise it is that
        // property's method_10144 value, and it turns both models together.
        float yaw = 0;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            yaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        // This outer scope holds the shared offset and yaw for both models. It is closed after the
        // slime block, so the text below is drawn without the yaw.
        matrices.method_22903();
        matrices.method_22904(0.5, 0.065, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(yaw));

        // Render Frog
        if (!frogStack.method_7960()) {
            // The next line guards against a null result from method_5883.
            if (cachedFrog == null || cachedFrog.method_37908() != client.field_1687) cachedFrog = class_1299.field_37419.method_5883(client.field_1687);
            if (cachedFrog != null) {
                // All four setters get 0 on every frame, so each draw of the shared instance
                // starts from the same values.
                cachedFrog.method_36456(0); cachedFrog.method_5847(0); cachedFrog.method_5636(0); cachedFrog.method_36457(0);
                matrices.method_22903();
                matrices.method_22904(0.1, 0, 0);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90));
                matrices.method_22905(0.35f, 0.35f, 0.35f);
                // The flag goes back to true even when skipModelRender suppresses the draw, so the
                // dispatcher always leaves this block with it set to true.
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedFrog, 0, 0, 0, 0, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // Render Slime
        if (!slimeStack.method_7960()) {
            if (cachedSlime == null || cachedSlime.method_37908() != client.field_1687) {
                cachedSlime = class_1299.field_6069.method_5883(client.field_1687);
                // method_7161(1, true) runs only when a new slime is made, not on every frame.
                cachedSlime.method_7161(1, true);
            }
            if (cachedSlime != null) {
                cachedSlime.method_36456(0); cachedSlime.method_5847(0); cachedSlime.method_5636(0); cachedSlime.method_36457(0);
                // Adding tickDelta to method_8510 gives a clock that moves between ticks, so the
                // hop is smooth.
                float slimeTime = client.field_1687.method_8510() + tickDelta;
                float hop = 0.0f;
                // The slime bobs only while a frog is present and spawnTimer is positive. Example:
                // slimeTime 7.85 gives sin(1.57) ≈ 1, so hop is 0.2; the value stays within 0..0.2
                // and repeats every 5π ≈ 15.7 units.
                if (!frogStack.method_7960() && entity.spawnTimer > 0) {
                    hop = Math.abs((float) Math.sin(slimeTime / 5.0f)) * 0.2f;
                }
                matrices.method_22903();
                matrices.method_22904(-0.15, hop, 0);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90));
                matrices.method_22905(0.3f, 0.3f, 0.3f);
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedSlime, 0, 0, 0, 0, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        matrices.method_22909();

        // "System Idle" and the empty second line are never shown, because every branch below
        // overwrites statusLine1. 0xFF5555 remains for the three missing-catalyst cases.
        String statusLine1 = "System Idle";
        String statusLine2 = "";
        int colorLine2 = 0xFF5555;

        if (frogStack.method_7960() && slimeStack.method_7960()) {
            statusLine1 = "Missing Catalysts"; statusLine2 = "Needs: Frog & Slime Eggs";
        } else if (frogStack.method_7960()) {
            statusLine1 = "Missing Catalyst"; statusLine2 = "Needs: Frog Spawn Egg";
        } else if (slimeStack.method_7960()) {
            statusLine1 = "Missing Catalyst"; statusLine2 = "Needs: Slime Spawn Egg";
        } else {
            // A timer at or above SLIME_SPAWN_TIME shows "Storage Full". As a result,
            // buildProgressBar only ever receives a ratio below 1.
            if (entity.spawnTimer >= SlimeFarmBlockEntity.SLIME_SPAWN_TIME) {
                statusLine1 = "Storage Full"; statusLine2 = "FULL"; colorLine2 = 0xFF5555;
            } else {
                statusLine1 = "Synthesizing Slime";
                statusLine2 = buildProgressBar((float) entity.spawnTimer / SlimeFarmBlockEntity.SLIME_SPAWN_TIME);
                colorLine2 = 0x55FF55;
            }
        }

        int width1 = client.field_1772.method_1727(statusLine1); int width2 = client.field_1772.method_1727(statusLine2);

        // Calculate dynamic scale based on width
        float maxW = Math.max(width1, width2);
        float baseScale = 0.009f;
        if (maxW * baseScale > 0.85f) baseScale = 0.85f / maxW; // Prevent overflowing the block face

        // 0.505 is 0.005 beyond the 0.5 half-width from the centre, so the text sits just outside
        // each face.
        float quadSize = 0.505f;

        // With the yaw scope closed, the four copies at 0, 90, 180 and 270 degrees cover every
        // side whichever way the block faces.
        for (int rot = 0; rot < 4; rot++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.85, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(rot * 90.0f));
            matrices.method_22904(0, 0, quadSize);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180));

            // The negative X and Y scale mirrors both axes, and the offsets -12 and 0 put
            // statusLine1 above statusLine2.
            matrices.method_22905(-baseScale, -baseScale, baseScale);
            Matrix4f mat = matrices.method_23760().method_23761();

            // Each line starts at minus half its own width, which centres it.
            client.field_1772.method_27521(statusLine1, -width1 / 2f, -12, 0xFFFF55, false, mat, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            client.field_1772.method_27521(statusLine2, -width2 / 2f, 0, colorLine2, false, mat, vertexConsumers, class_327.class_6415.field_33993, 0, light);

            matrices.method_22909();
        }

        // Nameplate Floor Text
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5);
        // The yaw is read again because the scope that held it was closed. This label turns with
        // the block, so it appears on one side only.
        float lyaw = entity.method_11010().method_28498(class_2741.field_12481) ? entity.method_11010().method_11654(class_2741.field_12481).method_10144() : 0;
        matrices.method_22907(class_7833.field_40715.rotationDegrees(lyaw));
        matrices.method_22904(0, 0, 0.505f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180));

        float ns = 0.007f;
        matrices.method_22905(-ns, -ns, ns);
        String base = "SLIME SYNTHESIZER";
        float tw = client.field_1772.method_1727(base);
        client.field_1772.method_27521(base, -tw / 2f, -3, 0xAAAAAA, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    /**
     * Example: progress 0.37 gives filled = (int)3.7 = 3 and percent = 37, so the bar is three
     * filled squares, seven empty ones and "37%". Math.min caps filled at 10 when progress reaches
     * 1 or more.
     */
    private String buildProgressBar(float progress) {
        int totalBars = 10;
        int filled = Math.min(totalBars, (int)(progress * totalBars));
        int percent = (int)(progress * 100);
        StringBuilder bar = new StringBuilder("[");
        for (int i = 0; i < totalBars; i++) {
            bar.append(i < filled ? "■" : "□");
        }
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
