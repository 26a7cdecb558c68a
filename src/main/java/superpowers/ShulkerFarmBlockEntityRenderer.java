/*
 * Draws the shulker farm block on the client in three passes. First, scaled models of the two
 * cached entities are drawn for whichever of slots 0 and 1 hold items, rotated to the block's
 * facing. Second, a two-line status is built from those slots and spawnTimer and drawn on all four
 * sides. Third, a fixed grey label is drawn low on the front face. Every pass is bracketed by
 * matching method_22903/method_22909 calls so that each one starts again from the block origin.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1473;
import net.minecraft.class_1606;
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
public class ShulkerFarmBlockEntityRenderer implements class_827<ShulkerFarmBlockEntity> {

    /**
     * One renderer instance is shared by every farm it draws, so these entities are reused across
     * blocks and frames. Each is rebuilt only when its world no longer matches the current client
     * world.
     */
    private class_1606 cachedShulker = null;
    private class_1473 cachedGolem = null;

    public ShulkerFarmBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(ShulkerFarmBlockEntity entity, float tickDelta, class_4587 matrices,
                             class_4597 vertexConsumers, int light, int overlay) {

        // Nothing at all is drawn when RenderCull.skipInteriorRender reports true for this block's
        // position.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;

        class_310 client = class_310.method_1551();
        // The entities below are created in client.field_1687, so there is nothing to render
        // without it.
        if (client.field_1687 == null) return;
        class_898 dispatcher = client.method_1561();

        class_1799 shulkerStack = entity.method_5438(0);
        class_1799 golemStack = entity.method_5438(1);

        // Determine the model's forward direction so we can orient correctly
        float baseYaw = 0;
        // Block states without the field_12481 property keep a yaw of 0 rather than failing on the
        // lookup.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            // 0 is South.
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        // --- 1. RENDER ENTITIES ---
        matrices.method_22903();
        // Moves to the block's horizontal centre, 0.065 above the floor, and then turns by the
        // facing yaw so both models follow the block's orientation.
        matrices.method_22904(0.5, 0.065, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        if (!shulkerStack.method_7960()) {
            // method_5883 may produce null, so the next line guards against it and skips the model
            // rather than crashing.
            if (cachedShulker == null || cachedShulker.method_37908() != client.field_1687) cachedShulker = class_1299.field_6109.method_5883(client.field_1687);
            if (cachedShulker != null) {
                // Reset the entity's rotations so it faces straight ahead
                cachedShulker.method_36456(0); cachedShulker.method_5847(0);
                cachedShulker.method_5636(0); cachedShulker.method_36457(0);

                matrices.method_22903();
                // The shulker sits 0.15 toward +X at 35% size, beside the golem at -0.15.
                matrices.method_22904(0.15, 0.0, 0.0);
                matrices.method_22905(0.35f, 0.35f, 0.35f);
                // The dispatcher flag is turned off only around this draw and restored straight
                // after. RenderCull.skipModelRender can drop the model itself while the matrix
                // pushes and pops stay balanced.
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016()))
                    dispatcher.method_3954(cachedShulker, 0, 0, 0, 0, tickDelta, matrices, vertexConsumers, light);
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        if (!golemStack.method_7960()) {
            if (cachedGolem == null || cachedGolem.method_37908() != client.field_1687) cachedGolem = class_1299.field_6047.method_5883(client.field_1687);
            if (cachedGolem != null) {
                // Reset the entity's rotations so it faces straight ahead
                cachedGolem.method_36456(0); cachedGolem.method_5847(0);
                cachedGolem.method_5636(0); cachedGolem.method_36457(0);

                matrices.method_22903();
                matrices.method_22904(-0.15, 0.0, 0.0);
                // The golem alone gets an extra 90 degree turn about field_40716 before it is
                // scaled to 30%.
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90f));
                matrices.method_22905(0.30f, 0.30f, 0.30f);
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016()))
                    dispatcher.method_3954(cachedGolem, 0, 0, 0, 0, tickDelta, matrices, vertexConsumers, light);
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        // Closes the frame opened before the entities, so the text passes below start again from
        // the block origin.
        matrices.method_22909();

        // --- 2. STATUS TEXT ON ALL FOUR SIDES ---
        String statusLine1 = "System Idle";
        String statusLine2 = "";
        int colorLine2 = 0xFF5555;

        if (shulkerStack.method_7960() && golemStack.method_7960()) {
            statusLine1 = "Missing Catalysts";
            statusLine2 = "Needs: Shulker & Snow Golem Eggs";
        } else if (shulkerStack.method_7960()) {
            statusLine1 = "Missing Catalyst";
            statusLine2 = "Needs: Shulker Spawn Egg";
        } else if (golemStack.method_7960()) {
            statusLine1 = "Missing Catalyst";
            statusLine2 = "Needs: Snow Golem Spawn Egg";
        } else if (entity.spawnTimer >= ShulkerFarmBlockEntity.SHULKER_SPAWN_TIME) {
            statusLine1 = "Storage Full";
            statusLine2 = "FULL";
            colorLine2 = 0xFF5555;
        } else {
            statusLine1 = "Duplicating Shulkers";
            float progress = (float) entity.spawnTimer / ShulkerFarmBlockEntity.SHULKER_SPAWN_TIME;
            statusLine2 = buildProgressBar(progress);
            colorLine2 = 0xAA55AA;
        }

        int width1 = client.field_1772.method_1727(statusLine1);
        int width2 = client.field_1772.method_1727(statusLine2);
        int maxWidth = Math.max(width1, width2);

        float scale = 0.009f;
        float lineHeight = 12f;
        double offsetY = 0.85;
        float offsetForward = 0.505f; // Just slightly in front of the block's face

        // Keeps the wider line at most 0.85 block units wide. For example, with maxWidth 120, 120
        // × 0.009 = 1.08, which is too wide, so scale becomes 0.85 / 120 ≈ 0.00708.
        if (maxWidth * scale > 0.85f) scale = 0.85f / maxWidth;

        // Render on all 4 sides of the block
        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            // Each face starts from the block centre at height 0.85. It is then turned by i × 90
            // degrees and pushed out 0.505, just past the half-block face.
            matrices.method_22904(0.5, offsetY, 0.5);

            // Center of the block
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90f));

            // Push forward to the face of the block
            matrices.method_22904(0.0, 0.0, offsetForward);

            // Un-flip text so it reads correctly from the outside
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));

            // The negative X and Y scale flips the glyph axes so the text draws upright, and it
            // shrinks font pixels down to block units.
            matrices.method_22905(-scale, -scale, scale);

            Matrix4f matrix = matrices.method_23760().method_23761();

            client.field_1772.method_27521(statusLine1, -width1 / 2f, -lineHeight, 0xFFFF55, false, matrix, vertexConsumers,
                class_327.class_6415.field_33993, 0, light);
            client.field_1772.method_27521(statusLine2, -width2 / 2f, 0, colorLine2, false, matrix, vertexConsumers,
                class_327.class_6415.field_33993, 0, light);

            matrices.method_22909();
        }

        // --- 2.5 STATIC DECAL LABEL ---
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5); // Block center, just above the floor

        // Rotate to match the block's facing
        float labelYaw = 0.0f;
        // The yaw is read again because the facing rotation applied earlier was popped with its
        // frame.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            labelYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));

        matrices.method_22904(0.0, 0.0, 0.505f); // Move to the front face of the block
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f)); // Un-flip text

        float labelScale = 0.007f;
        matrices.method_22905(-labelScale, -labelScale, labelScale); // Slightly smaller than progress text

        String baseLabel = "SHULKER DUPLICATOR";
        // The label is centred the same way as the status lines, using its own width.
        float labelWidth = client.field_1772.method_1727(baseLabel);

        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3f, 0xAAAAAA, false,
                matrices.method_23760().method_23761(), vertexConsumers,
                class_327.class_6415.field_33993, 0, light);

        matrices.method_22909();
    }

    /**
     * Builds ten cells from a progress value. The filled count is progress × 10 truncated and
     * capped at 10, and the percentage is truncated. For example, 0.37 gives 3 filled and 7 empty
     * cells followed by "37%".
     */
    private String buildProgressBar(float progress) {
        int totalBars = 10;
        int filledBars = Math.min(totalBars, (int)(progress * totalBars));
        int percent = (int)(progress * 100f);
        StringBuilder bar = new StringBuilder("[");
        for (int b = 0; b < totalBars; b++) bar.append(b < filledBars ? "■" : "□");
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
