/*
 * Draws the gold farm's contents and status on the client. Inside the block, turned to match its
 * facing, a cached entity holding an item lies flat when slot 0 is filled, and a small block model
 * sits beside it when slot 1 is filled. Above the block, a two-line status chosen from the slots
 * and spawnTimer is drawn on all four sides and shrunk to fit the block's width. A fixed label is
 * drawn low on the front. Each slot is read once, and both the models and the status text use
 * those reads.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1590;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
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
public class GoldFarmBlockEntityRenderer implements class_827<GoldFarmBlockEntity> {

    /**
     * Reused across frames and rebuilt only when the client's world changes, because the entity is
     * created for one world.
     */
    private class_1590 cachedPiglin = null;

    public GoldFarmBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(GoldFarmBlockEntity entity, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light, int overlay) {

        // Skip rendering when culled
        if (RenderCull.skipInteriorRender(entity.method_11016())) {
            return;
        }

        class_310 client = class_310.method_1551();
        // With no world loaded there is nothing to render against, and the cached entity could not
        // be created.
        if (client.field_1687 == null)
            return;

        class_898 dispatcher = client.method_1561();
        class_1799 piglinStack = entity.method_5438(0);
        class_1799 eggStack = entity.method_5438(1);

        // Get orientation
        float baseYaw = 0;
        // A state without the facing property keeps yaw 0.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            class_2350 facing = entity.method_11010()
                    .method_11654(class_2741.field_12481);
            baseYaw = facing.method_10144();
        }

        // --- RENDER ON PEDESTAL (Block-Center Axis) ---
        matrices.method_22903();
        // Origin: Center of the block, Top of the stone
        matrices.method_22904(0.5, 0.065, 0.5);
        // Everything inside this pushed section turns with the block, so the models keep their
        // place relative to its front.
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        // PIGLIN: Lay on the shallow art bed
        if (!piglinStack.method_7960()) {
            // The world is compared by identity, so switching worlds rebuilds the entity on the
            // next frame.
            if (cachedPiglin == null || cachedPiglin.method_37908() != client.field_1687) {
                // Creation can return null; the check below then skips drawing.
                cachedPiglin = class_1299.field_6050.method_5883(client.field_1687);
                // The held item is set only when the entity is created, not on every frame.
                cachedPiglin.method_5673(class_1304.field_6173,
                        new class_1799(class_1802.field_8845));
            }

            if (cachedPiglin != null) {
                // These four rotation values are reset on every frame, so the model keeps one
                // fixed pose whatever it held before.
                cachedPiglin.method_36456(0.0f);
                cachedPiglin.method_5847(0.0f);
                cachedPiglin.method_5636(0.0f);
                cachedPiglin.method_36457(0.0f);

                matrices.method_22903();
                // Position within the pedestal
                matrices.method_22904(0.2, 0.0, 0.0);
                // Lay flat (rotating -90 lays it 'forward')
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90f));
                // Make them smaller
                matrices.method_22905(0.3f, 0.3f, 0.3f);
                // Shadows are turned off for this model and turned back on afterward, even when
                // skipModelRender stops the draw.
                dispatcher.method_3948(false);

                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    // Drawn at the local origin with zero yaw, so only the translate, rotate and
                    // scale above place it.
                    dispatcher.method_3954(cachedPiglin, 0, 0, 0, 0.0f, tickDelta, matrices,
                            vertexConsumers,
                            light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // EGG: Rest on the pedestal beside the piglin
        if (!eggStack.method_7960()) {
            matrices.method_22903();
            matrices.method_22904(-0.1, 0.1, -0.1);
            matrices.method_22905(0.2f, 0.2f, 0.2f);
            // A block state is drawn at 0.2 scale, offset toward one corner of the pedestal.
            client.method_1541().method_3353(class_2246.field_10195.method_9564(),
                    matrices, vertexConsumers, light, overlay);
            matrices.method_22909();
        }

        // Pops the pedestal transform, so the status text below is placed from the block origin
        // and ignores the facing.
        matrices.method_22909();

        // --- DYNAMIC STATUS DISPLAY (4-SIDED FLOATING) ---
        String status1 = "System Idle";
        String status2 = "";
        int statusColor = 0xFF5555; // Redish

        // Checks run in order: both slots empty, then each slot alone, then spawnTimer at or past
        // the limit, otherwise progress. The tick leaves the timer at the limit only when loot did
        // not fit, so the fourth branch shows a full buffer.
        if (piglinStack.method_7960() && eggStack.method_7960()) {
            status1 = "Missing Catalysts";
            status2 = "Needs: Zombified Piglin & Turtle Eggs";
        } else if (piglinStack.method_7960()) {
            status1 = "Missing Catalyst";
            status2 = "Needs: Zombified Piglin Egg";
        } else if (eggStack.method_7960()) {
            status1 = "Missing Bait";
            status2 = "Needs: Turtle Egg";
        } else if (entity.spawnTimer >= GoldFarmBlockEntity.GOLD_SPAWN_TIME) {
            status1 = "Storage Full";
            status2 = "FULL";
            statusColor = 0xFF5555;
        } else {
            status1 = "Extracting Gold";
            // For example, spawnTimer 600 of 1200 gives 0.5, a bar with 5 filled cells and 50%.
            float progress = (float) entity.spawnTimer / GoldFarmBlockEntity.GOLD_SPAWN_TIME;
            status2 = buildProgressBar(progress);
            statusColor = 0xFFD700; // Gold
        }

        // --- DYNAMIC SCALING LOGIC (Prevents going off sides) ---
        int w1 = client.field_1772.method_1727(status1);
        int w2 = client.field_1772.method_1727(status2);
        int maxW = Math.max(w1, w2);

        // Base scale is 0.009f. If maxW * 0.009 > 0.85, we shrink it.
        float scale = 0.009f;
        // Keeps the wider line within 0.85 blocks. A 120-unit line at 0.009 would be 1.08 blocks
        // wide, so the scale drops to 0.85 / 120 ≈ 0.0071.
        if (maxW * scale > 0.85f) {
            scale = 0.85f / (float) maxW;
        }

        double floatHeight = 0.85;
        // Push text slightly beyond the block faces
        float distance = 0.505f;

        // One pass per side: turn by i * 90 degrees about the vertical axis, step out just past
        // the face, then turn 180 degrees before drawing.
        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, floatHeight, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90.0f));
            matrices.method_22904(0, 0, distance);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
            // Font y grows downward, so x and y are negated to draw the text upright; z stays
            // positive.
            matrices.method_22905(-scale, -scale, scale);

            // Both lines are drawn with this matrix and centered by shifting left half their
            // width. The heading sits 12 units above the second line.
            Matrix4f matrix = matrices.method_23760().method_23761();

            // Main Heading (Always Yellow)
            client.field_1772.method_27521(status1, -w1 / 2f, -12f, 0xFFFF55, false, matrix, vertexConsumers,
                    class_327.class_6415.field_33993, 0, light);
            // Sub Status (Dynamic Color)
            client.field_1772.method_27521(status2, -w2 / 2f, 0f, statusColor, false, matrix, vertexConsumers,
                    class_327.class_6415.field_33993, 0, light);

            matrices.method_22909();
        }

        // --- LABEL (On the Base Front) ---
        matrices.method_22903();
        // Recomputes the facing yaw so the label sits on the same face as the pedestal contents,
        // 0.05 blocks above the bottom.
        matrices.method_22904(0.5, 0.05, 0.5);
        float baseYawStat = entity.method_11010().method_28498(class_2741.field_12481)
                ? entity.method_11010().method_11654(class_2741.field_12481).method_10144()
                : 0;
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYawStat));
        matrices.method_22904(0, 0, 0.505f); // Closer to the block wall
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
        // The label uses a fixed 0.007 scale and is not shrunk to fit as the status lines are.
        matrices.method_22905(-0.007f, -0.007f, 0.007f);

        String label = "GOLD EXTRACTOR";
        float lw = client.field_1772.method_1727(label);
        client.field_1772.method_27521(label, -lw / 2f, -3f, 0xAAAAAA, false, matrices.method_23760().method_23761(),
                vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    private String buildProgressBar(float progress) {
        int barLength = 10;
        // Values are truncated, so progress 0.47 fills 4 cells and shows 47%. The min keeps the
        // filled count at 10 at most.
        int completed = Math.min(barLength, (int) (progress * barLength));
        int percentage = (int) (progress * 100);

        StringBuilder bar = new StringBuilder("[");
        for (int i = 0; i < barLength; i++) {
            // Filled squares mark done cells, hollow squares mark the cells still to go.
            bar.append(i < completed ? "\u25A0" : "\u25A1");
        }
        bar.append("] ").append(percentage).append("%");
        return bar.toString();
    }
}
