/*
 * Draws a GuardianFarmBlockEntity on the client. Each filled input slot gets a small mob model, a
 * two-line status text is repeated on all four sides, and a fixed label is drawn on the FACING
 * side. The two mob instances are cached on the renderer and reused across frames. The status
 * depends on which of slots 0 and 1 are empty and on spawnTimer compared with GUARDIAN_SPAWN_TIME,
 * so it reflects values only as far as GuardianFarmBlockEntity.sync has delivered them. RenderCull
 * can skip the whole render or just the models.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1477;
import net.minecraft.class_1577;
import net.minecraft.class_1799;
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
public class GuardianFarmBlockEntityRenderer implements class_827<GuardianFarmBlockEntity> {

    /**
     * These fields live on the renderer rather than on each block, so their rotations are reset to
     * zero before every draw.
     */
    private class_1577 cachedGuardian = null;
    private class_1477 cachedSquid = null;

    public GuardianFarmBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(GuardianFarmBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // When skipInteriorRender is true nothing is drawn, not even the text. skipModelRender
        // below hides only the models.
        if (RenderCull.skipInteriorRender(entity.method_11016())) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        class_898 dispatcher = client.method_1561();

        class_1799 guardianStack = entity.method_5438(0);
        class_1799 squidStack = entity.method_5438(1);

        float baseYaw = 0f;
        // A state without FACING leaves yaw at 0. The base label further down applies the same
        // fallback on its own.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        // This outer push carries the shared yaw. Each model adds its own nested push and pop, and
        // the outer pop comes after both, so the text starts from the untouched stack.
        matrices.method_22903();
        matrices.method_22904(0.5, 0.065, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        if (!guardianStack.method_7960()) {
            // A new instance is created when none exists, or when the cached one's method_37908 is
            // no longer the current field_1687, for example after the client's world object
            // changes.
            if (cachedGuardian == null || cachedGuardian.method_37908() != client.field_1687) {
                cachedGuardian = class_1299.field_6118.method_5883(client.field_1687);
            }
            // A null result skips the model for this frame, and creation is tried again on the
            // next call.
            if (cachedGuardian != null) {
                cachedGuardian.method_36456(0f);
                cachedGuardian.method_5847(0f);
                cachedGuardian.method_5636(0f);
                cachedGuardian.method_36457(0f);

                matrices.method_22903();
                // The guardian sits at +0.15 and is turned -90 degrees, while the squid sits at
                // -0.15 and is turned +90 degrees. Their scales are 0.25 and 0.20.
                matrices.method_22904(0.15, 0.1, 0.0);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90f));
                matrices.method_22905(0.25f, 0.25f, 0.25f);

                // method_3948 is set to false around each draw and always set back to true, even
                // when skipModelRender suppresses the draw itself.
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedGuardian, 0, 0, 0, 0f, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);

                matrices.method_22909();
            }
        }

        if (!squidStack.method_7960()) {
            if (cachedSquid == null || cachedSquid.method_37908() != client.field_1687) {
                cachedSquid = class_1299.field_6114.method_5883(client.field_1687);
            }
            if (cachedSquid != null) {
                cachedSquid.method_36456(0f);
                cachedSquid.method_5847(0f);
                cachedSquid.method_5636(0f);
                cachedSquid.method_36457(0f);

                matrices.method_22903();
                matrices.method_22904(-0.15, 0.1, 0.0);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90f));
                matrices.method_22905(0.20f, 0.20f, 0.20f);

                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedSquid, 0, 0, 0, 0f, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);

                matrices.method_22909();
            }
        }
        matrices.method_22909();

        // --- PROGRESS BAR ESP OVERLAY ---
        String statusLine1 = "System Idle";
        // Every branch below overwrites statusLine1, so System Idle is never shown. colorLine2
        // stays red for the three missing-input cases.
        String statusLine2 = "";
        int colorLine2 = 0xFF5555; // Red

        // The empty-slot checks come first, and spawnTimer matters only when both inputs are
        // present. A timer at GUARDIAN_SPAWN_TIME means tick is holding the loot because the
        // buffer lacks room.
        if (guardianStack.method_7960() && squidStack.method_7960()) {
            statusLine1 = "Missing Catalysts";
            statusLine2 = "Needs: Guardian & Squid Eggs";
        } else if (guardianStack.method_7960()) {
            statusLine1 = "Missing Catalyst";
            statusLine2 = "Needs: Guardian Spawn Egg";
        } else if (squidStack.method_7960()) {
            statusLine1 = "Missing Bait";
            statusLine2 = "Needs: Squid Spawn Egg";
        } else {
            if (entity.spawnTimer >= GuardianFarmBlockEntity.GUARDIAN_SPAWN_TIME) {
                statusLine1 = "Storage Full";
                statusLine2 = "FULL";
                colorLine2 = 0xFF5555; // Red
            } else {
                statusLine1 = "Crystallizing";
                // For example, a spawnTimer of 600 gives progress 0.5, five filled cells and 50%.
                float progress = (float) entity.spawnTimer / (float) GuardianFarmBlockEntity.GUARDIAN_SPAWN_TIME;
                statusLine2 = buildProgressBar(progress);
                colorLine2 = 0x00FFFF; // Cyan
            }
        }

        int width1 = client.field_1772.method_1727(statusLine1);
        int width2 = client.field_1772.method_1727(statusLine2);
        int maxWidth = Math.max(width1, width2);
        
        float scale = 0.009f;
        if (maxWidth * scale > 0.85f) scale = 0.85f / maxWidth;
        
        // This is just beyond 0.5, so from the block centre the text lands slightly outside each
        // face instead of inside it.
        float distanceFromCenter = 0.505f; 

        // The four passes turn 0, 90, 180 and 270 degrees about the centre, so the same two lines
        // appear on every side.
        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.85, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90f));
            matrices.method_22904(0.0, 0.0, distanceFromCenter);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
            
            // Negating x and y flips the text after the 180-degree turn. The z scale stays
            // positive.
            matrices.method_22905(-scale, -scale, scale);
            Matrix4f matrix = matrices.method_23760().method_23761();
            
            // Draw Status Text (Top Line)
            client.field_1772.method_27521(statusLine1, -width1 / 2f, -12f, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            // Draw Progress Bar (Bottom Line)
            client.field_1772.method_27521(statusLine2, -width2 / 2f, 0f, colorLine2, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            
            matrices.method_22909();
        }

        // Base ESP Text
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5); 
        // The label follows FACING, so unlike the four-sided status it is drawn on one face only,
        // near the bottom at 0.05.
        float labelYaw = entity.method_11010().method_28498(class_2741.field_12481) 
            ? entity.method_11010().method_11654(class_2741.field_12481).method_10144()
            : 0f;
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        matrices.method_22904(0, 0, 0.505f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
        
        float labelScale = 0.007f;
        matrices.method_22905(-labelScale, -labelScale, labelScale);
        
        String baseLabel = "GUARDIAN MATRIX";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3f, 0xAAAAAA, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    private String buildProgressBar(float progress) {
        int totalBars = 10;
        // Math.min caps the cells at 10, and percent is truncated. For example, progress 0.999
        // shows nine cells and 99%.
        int filledBars = Math.min(totalBars, (int)(progress * totalBars));
        int percent = (int)(progress * 100);
        
        StringBuilder bar = new StringBuilder("[");
        for(int b = 0; b < totalBars; b++) {
            bar.append(b < filledBars ? "■" : "□");
        }
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
