/*
 * Draws the farm's client-side display: small Frog and Magma Cube models inside the block for
 * whichever egg slots are filled, a two-line status readout on all four sides, and a nameplate on
 * the front face. The models and nameplate turn with the block's FACING yaw, while the status text
 * goes on every side regardless of facing. Everything is read from the synced
 * FroglightFarmBlockEntity each frame. The only state kept between frames is one cached entity per
 * egg kind.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1589;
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
public class FroglightFarmBlockEntityRenderer implements class_827<FroglightFarmBlockEntity> {

    /**
     * Each entity is cached per renderer and reused every frame, and is recreated when its world
     * stops matching client.field_1687.
     */
    private class_7102 cachedFrog = null;
    private class_1589 cachedMagma = null;

    public FroglightFarmBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(FroglightFarmBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // When RenderCull.skipInteriorRender is true for this position, nothing is drawn, the text
        // included.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        class_898 dispatcher = client.method_1561();

        class_1799 frogStack = entity.method_5438(0);
        class_1799 magmaStack = entity.method_5438(1);

        float baseYaw = 0f;
        // Yaw falls back to 0 if the state lacks field_12481.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        matrices.method_22903();
        // The origin moves to the block's horizontal centre, 0.065 above its base, and turns by
        // the facing yaw so the models keep their place relative to the front.
        matrices.method_22904(0.5, 0.065, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        // Render Frog inside
        if (!frogStack.method_7960()) {
            if (cachedFrog == null || cachedFrog.method_37908() != client.field_1687) {
                cachedFrog = class_1299.field_37419.method_5883(client.field_1687);
            }
            if (cachedFrog != null) {
                // World time plus tickDelta gives smooth motion between ticks. sin(time / 20) * 2
                // sways the frog between -2 and +2 degrees over about 126 ticks.
                float time = (client.field_1687.method_8510() + tickDelta) * 1.0f;
                float idleSway = (float) Math.sin(time / 20f) * 2f; // Very subtle breathing movement in degrees
                cachedFrog.method_36456(idleSway);
                cachedFrog.method_5847(idleSway);
                cachedFrog.method_5636(idleSway);

                matrices.method_22903();
                // The frog sits 0.1 to one side and the Magma Cube -0.15 to the other; each is
                // scaled down and turned 90 degrees in opposite directions.
                matrices.method_22904(0.1, 0.0, 0.0);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90));
                matrices.method_22905(0.35f, 0.35f, 0.35f);
                dispatcher.method_3948(false); // Prevent entity shadow
                // The matrix push and pop stay outside this check, so the stack stays balanced
                // when the model is skipped.
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedFrog, 0, 0, 0, idleSway, tickDelta, matrices, vertexConsumers, light);
                }
                // Shadows are switched back on after each model, so later entity rendering through
                // the shared dispatcher is unaffected.
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // Render Magma Cube inside (smaller, hopping while synthesizing)
        if (!magmaStack.method_7960()) {
            if (cachedMagma == null || cachedMagma.method_37908() != client.field_1687) {
                cachedMagma = class_1299.field_6102.method_5883(client.field_1687);
                // The size is set once when the entity is created, not every frame.
                cachedMagma.method_7161(1, true); // Smallest size
            }
            if (cachedMagma != null) {
                // Rotation is zeroed every frame so the cube keeps one fixed pose.
                cachedMagma.method_36456(0);
                cachedMagma.method_5847(0);
                cachedMagma.method_5636(0);
                cachedMagma.method_36457(0);

                float time = (client.field_1687.method_8510() + tickDelta) * 1.0f;
                float hopBounce = 0f;

                // Hop while synthesizing light
                if (!frogStack.method_7960() && entity.spawnTimer > 0) {
                    // The hop height is |sin(time / 5)| * 0.15, ranging from 0 to 0.15 blocks and
                    // repeating about every 16 ticks. It needs a frog egg and a spawnTimer above
                    // 0, so a farm with a reset timer keeps the cube still.
                    hopBounce = Math.abs((float) Math.sin(time / 5f)) * 0.15f;
                }

                matrices.method_22903();
                matrices.method_22904(-0.15, hopBounce, 0.0);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90));
                matrices.method_22905(0.25f, 0.25f, 0.25f);
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedMagma, 0, 0, 0, 0f, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        // Pops the outer push so the text below starts again from the block's corner.
        matrices.method_22909();

        // Status text
        String statusLine1 = "System Idle";
        String statusLine2 = "";
        int colorLine2 = 0xFF5555; // Vibrant Red

        // Checks run in order, so a missing egg outranks the timer state. spawnTimer reaches
        // FROGLIGHT_SPAWN_TIME and stays there only while the buffer has no room.
        if (frogStack.method_7960() && magmaStack.method_7960()) {
            statusLine1 = "Missing Catalysts";
            statusLine2 = "Needs: Frog & Magma Cube Eggs";
        } else if (frogStack.method_7960()) {
            statusLine1 = "Missing Catalyst";
            statusLine2 = "Needs: Frog Spawn Egg";
        } else if (magmaStack.method_7960()) {
            statusLine1 = "Missing Catalyst";
            statusLine2 = "Needs: Magma Cube Spawn Egg";
        } else if (entity.spawnTimer >= FroglightFarmBlockEntity.FROGLIGHT_SPAWN_TIME) {
            statusLine1 = "Storage Full";
            statusLine2 = "FULL";
            colorLine2 = 0xFF5555;
        } else {
            statusLine1 = "Synthesizing Light";
            // Example: spawnTimer 1200 gives progress 0.5 and a bar of five filled cells at 50%.
            float progress = (float) entity.spawnTimer / FroglightFarmBlockEntity.FROGLIGHT_SPAWN_TIME;
            statusLine2 = buildProgressBar(progress);
            colorLine2 = 0xAAFFAA; // Light Green
        }

        int width1 = client.field_1772.method_1727(statusLine1);
        int width2 = client.field_1772.method_1727(statusLine2);
        int maxWidth = Math.max(width1, width2);

        // The scale starts at 0.009 and shrinks so the wider line stays within 0.85 blocks. A
        // width of 120 would give 1.08, so the scale becomes 0.85 / 120, about 0.0071; widths up
        // to 94 keep 0.009.
        float scale = 0.009f;
        // Keeps text within X,Z bounds of block (max 0.85 wide)
        if (maxWidth * scale > 0.85f) {
            scale = 0.85f / maxWidth;
        }

        float distanceFromCenter = 0.505f; // flush with the sides

        // Draws one copy per side: each turns by i * 90 degrees about field_40716 from the centre,
        // then steps outward 0.505, just past the face at 0.5.
        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.85, 0.5); // Y elevated
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90f));
            matrices.method_22904(0, 0, distanceFromCenter);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));

            // The negative X and Y scale, together with the 180-degree turn, make the text read
            // correctly from outside. Both lines are centred by starting at minus half their
            // width.
            matrices.method_22905(-scale, -scale, scale);

            Matrix4f textMat = matrices.method_23760().method_23761();
            // Line 1: Status / Action (Yellow)
            client.field_1772.method_27521(statusLine1, -width1 / 2f, -12f, 0xFFFF55, false, textMat, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            // Line 2: Progress Bar / Error (Dynamic Color)
            client.field_1772.method_27521(statusLine2, -width2 / 2f, 0f, colorLine2, false, textMat, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            matrices.method_22909();
        }

        // Render block nameplate near the bottom of the front face to easily identify the block
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5); // Near the bottom
        // Uses the same yaw rule as baseYaw, so the nameplate sits on the face the models are
        // turned toward.
        float labelYaw = entity.method_11010().method_28498(class_2741.field_12481) ? entity.method_11010().method_11654(class_2741.field_12481).method_10144() : 0f;
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        matrices.method_22904(0, 0, 0.5050f); // slightly outside the face
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f)); // Backwards to face outwards
        float labelScale = 0.007f;
        matrices.method_22905(-labelScale, -labelScale, labelScale);

        String baseLabel = "FROGLIGHT FORGE";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3f, 0xAAAAAA, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    private String buildProgressBar(float progress) {
        // The bar has ten cells; the filled count is truncated and capped at 10, and percent is
        // truncated too. Example: 2399 / 2400 gives nine filled cells and 99%, and at 2400 the
        // Storage Full branch is chosen instead of the bar.
        int totalBars = 10;
        int filledBars = Math.min(totalBars, (int) (progress * totalBars));
        int percent = (int) (progress * 100);

        StringBuilder bar = new StringBuilder("[");
        for (int i = 0; i < totalBars; i++) {
            if (i < filledBars) {
                bar.append("■");
            } else {
                bar.append("□");
            }
        }
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
