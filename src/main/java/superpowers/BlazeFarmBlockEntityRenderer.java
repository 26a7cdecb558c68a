/*
 * Draws the blaze farm's extras each client frame: small blaze and snow golem models when their
 * slots hold items, a two-line status readout on all four sides, and a gray label on the side
 * chosen by the block's facing. The two stacks and the spawn timer pick one of five status cases.
 * While harvesting, the timer becomes a text bar through buildProgressBar. Two entities are kept
 * across frames and reused as models, so each call only has to keep its matrix pushes and pops
 * balanced.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1473;
import net.minecraft.class_1545;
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
public class BlazeFarmBlockEntityRenderer implements class_827<BlazeFarmBlockEntity> {

    // Models cached — one entity of each kind is created on first use and reused every frame.
    private class_1545 cachedBlaze = null;
    private class_1473 cachedGolem   = null;

    public BlazeFarmBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(BlazeFarmBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_310 client = class_310.method_1551();
        // Without a client world no model entity can be made, so nothing at all is drawn.
        if (client.field_1687 == null) return;
        class_898 dispatcher = client.method_1561();

        // Slot 0 is treated as the blaze catalyst and slot 1 as the golem bait, both for the
        // models and for the status text.
        class_1799 blazeStack = entity.method_5438(0);
        class_1799 golemStack = entity.method_5438(1);

        // Stays 0 when the state has no horizontal facing; otherwise it is the facing's yaw in
        // degrees, a multiple of 90, so the mobs turn with the block.
        float baseYaw = 0;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        // This outer push moves the origin to the block's center, just above its floor, and turns
        // it about the vertical axis; it is popped after both models.
        matrices.method_22903();
        matrices.method_22904(0.5, 0.065, 0.5); 
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        // --- DYNAMIC MOB MODELS ---
        if (!blazeStack.method_7960()) {
            // A cached entity belongs to one world, so it is rebuilt when missing or when the
            // client world changes; creation can yield null, which the next check covers.
            if (cachedBlaze == null || cachedBlaze.method_37908() != client.field_1687) cachedBlaze = class_1299.field_6099.method_5883(client.field_1687);
            if (cachedBlaze != null) {
                // All angles are zeroed before every draw, so the pose stays fixed whatever the
                // entity held before.
                cachedBlaze.method_36456(0f);
                cachedBlaze.method_5847(0f);
                cachedBlaze.method_5636(0f);
                cachedBlaze.method_36457(0f);

                matrices.method_22903();
                // The blaze sits 0.15 to one side and the golem 0.15 to the other, with opposite
                // quarter turns, both at 0.3 scale.
                matrices.method_22904(0.15, 0, 0); 
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90f)); 
                matrices.method_22905(0.3f, 0.3f, 0.3f); 
                // Shadows are turned off only around this draw and back on after, since the
                // dispatcher is shared with all other entity rendering; a culled model still gets
                // its push and pop.
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016()))
                    dispatcher.method_3954(cachedBlaze, 0.0, 0.0, 0.0, 0f, tickDelta, matrices, vertexConsumers, light);
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        if (!golemStack.method_7960()) {
            if (cachedGolem == null || cachedGolem.method_37908() != client.field_1687) cachedGolem = class_1299.field_6047.method_5883(client.field_1687);
            if (cachedGolem != null) {
                cachedGolem.method_36456(0f);
                cachedGolem.method_5847(0f);
                cachedGolem.method_5636(0f);
                cachedGolem.method_36457(0f);

                matrices.method_22903();
                matrices.method_22904(-0.15, 0, 0); 
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90f)); 
                matrices.method_22905(0.3f, 0.3f, 0.3f); 
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016()))
                    dispatcher.method_3954(cachedGolem, 0.0, 0.0, 0.0, 0f, tickDelta, matrices, vertexConsumers, light);
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        // Closes the outer push, so the text below starts again from the block origin.
        matrices.method_22909(); 

        // --- FLOATING TEXT & PROGRESS BAR ---
        String statusLine1 = "System Idle";
        String statusLine2 = "";
        int colorLine2 = 0xFF5555; // Default Red

        // --- DIAGNOSTIC LOGIC ---
        // We check the catalyst slots and the timer to show exact status messages
        if (blazeStack.method_7960() && golemStack.method_7960()) {
            statusLine1 = "Missing Catalysts";
            statusLine2 = "Needs: Blaze & Snow Golem Eggs";
        } else if (blazeStack.method_7960()) {
            statusLine1 = "Missing Catalyst";
            statusLine2 = "Needs: Blaze Spawn Egg";
        } else if (golemStack.method_7960()) {
            statusLine1 = "Missing Bait";
            statusLine2 = "Needs: Snow Golem Egg";
        } else if (entity.spawnTimer >= BlazeFarmBlockEntity.BLAZE_SPAWN_TIME) {
            statusLine1 = "Storage Full";
            statusLine2 = "FULL";
            colorLine2 = 0xFF5555;
        } else {
            statusLine1 = "Harvesting Rods";
            // Calculate progress percentage for visual bar
            float progress = (float)entity.spawnTimer / BlazeFarmBlockEntity.BLAZE_SPAWN_TIME;
            statusLine2 = buildProgressBar(progress);
            colorLine2 = 0xFFAA00; // Yellow/Orange for active work
        }

        int width1 = client.field_1772.method_1727(statusLine1);
        int width2 = client.field_1772.method_1727(statusLine2);
        int maxWidth = Math.max(width1, width2);

        // Dynamic Scaling
        float scale = 0.009f;
        // Text defaults to 0.009 blocks per pixel; a 120-pixel line would span 1.08 blocks, over
        // the 0.85 limit, so the scale becomes 0.85/120, about 0.0071.
        if (maxWidth * scale > 0.85f) {
            scale = 0.85f / (float) maxWidth;
        }

        float distanceFromCenter = 0.505f; 

        // --- DRAW LOOP (4 Sides) ---
        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.85, 0.5); 
            // Each pass turns a further 90 degrees, putting the same lines on all four sides; the
            // 180-degree turn and the negative X/Y scale make the text read upright from outside.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90f));
            matrices.method_22904(0, 0.0, distanceFromCenter); 
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180f)); 
            matrices.method_22905(-scale, -scale, scale); 

            // Taken once per side after all transforms; both lines are centered by half their
            // pixel width, with line one 12 pixels above line two, no shadow, no background and
            // the block's own light.
            Matrix4f pos = matrices.method_23760().method_23761();

            // 1. Draw Main Status
            client.field_1772.method_27521(statusLine1, -width1 / 2f, -12, 0xFFFF55, false, pos, vertexConsumers, class_327.class_6415.field_33993, 0, light);

            // 2. Draw Sub-Status or Bar
            client.field_1772.method_27521(statusLine2, -width2 / 2f, 0, colorLine2, false, pos, vertexConsumers, class_327.class_6415.field_33993, 0, light);

            matrices.method_22909();
        }

        // --- LABELS ---
        matrices.method_22903();
        // Uses the same facing yaw as the models, then pushes out about 0.505, like the status
        // text, so the label lands on one side only, near the floor.
        matrices.method_22904(0.5, 0.05, 0.5); 
        float labelYaw = entity.method_11010().method_28498(class_2741.field_12481) ? entity.method_11010().method_11654(class_2741.field_12481).method_10144() : 0;
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));

        matrices.method_22904(0, 0, 0.5049999952316284); 
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f)); 
        float labelScale = 0.007f;
        matrices.method_22905(-labelScale, -labelScale, labelScale); 
        String baseLabel = "BLAZE EXTRACTOR";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3, 0xAAAAAA, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    // Helper to generate a visual progress bar string: [■■■□□□□]
    private String buildProgressBar(float progress) {
        int totalBars = 10;
        // Truncation then a cap of 10: progress 0.47 gives 4 filled bars and 47%.
        int filledBars = Math.min(totalBars, (int)(progress * totalBars));
        int percent = (int)(progress * 100);
        
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < totalBars; i++) {
            if (i < filledBars) sb.append("■");
            else sb.append("□");
        }
        sb.append("] " + percent + "%");
        return sb.toString();
    }
}
