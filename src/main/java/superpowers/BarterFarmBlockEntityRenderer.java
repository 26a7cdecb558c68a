/*
 * Draws each farm on the client in three parts: a small cachedPiglin model when slot 0 is filled,
 * a two-line status on all four sides, and a fixed label on the facing side near the base.
 * Everything shown comes from slot 0, slot 1 and spawnTimer, as synced by the block entity.
 * RenderCull can skip the whole render or just the model.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4836;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class BarterFarmBlockEntityRenderer implements class_827<BarterFarmBlockEntity> {

    /**
     * Shared by every farm this renderer draws. It is created lazily and rebuilt when the client
     * world is a different instance.
     */
    private class_4836 cachedPiglin = null;

    public BarterFarmBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(BarterFarmBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        class_898 dispatcher = mc.method_1561();
        class_1799 piglinStack = entity.method_5438(0);
        class_1799 goldStack = entity.method_5438(1);
        
        float baseYaw = 0;
        // States without FACING keep yaw 0.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        matrices.method_22903();
        
        // --- 0. RENDER PIGLIN (3D MODEL) ---
        matrices.method_22904(0.5, 0.065, 0.5); 
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));
        
        if (!piglinStack.method_7960()) {
            if (cachedPiglin == null || cachedPiglin.method_37908() != mc.field_1687) {
                // Creation can return null, hence the check below. The entity is given one fuel
                // item to hold.
                cachedPiglin = class_1299.field_22281.method_5883(mc.field_1687);
                cachedPiglin.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8695));
            }
            if (cachedPiglin != null) {
                // Zeroing every rotation keeps the model fixed relative to the block's yaw rather
                // than the cached entity's last pose.
                cachedPiglin.method_36456(0); cachedPiglin.method_5847(0); cachedPiglin.method_36457(0); cachedPiglin.method_5636(0);
                matrices.method_22903();
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90));
                matrices.method_22905(0.35f, 0.35f, 0.35f); 
                // The dispatcher flag is set false only around this draw and restored afterward,
                // so other entity rendering is unaffected.
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedPiglin, 0.0D, 0.0D, 0.0D, 0.0F, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        matrices.method_22909();

        // --- 1. RENDER STATUS TEXT ---
        String statusLine1 = "System Idle"; String statusLine2 = ""; int colorLine2 = 0xFF5555; 

        // A missing catalyst is reported before missing fuel.
        if (piglinStack.method_7960()) {
            statusLine1 = "Missing Catalyst"; statusLine2 = "Needs: Piglin Egg";
        } else if (goldStack.method_7960()) {
            statusLine1 = "Out of Fuel"; statusLine2 = "Insert Gold Ingots";
        } else {
            statusLine1 = "Bartering (Gold: " + goldStack.method_7947() + ")";
            // Example: spawnTimer 400 gives 0.5, shown as 5 filled bars and 50%.
            float progress = (float)entity.spawnTimer / (float)BarterFarmBlockEntity.BARTER_TIME;
            statusLine2 = buildProgressBar(progress); colorLine2 = 0xFFD700; 
        }

        int width1 = mc.field_1772.method_1727(statusLine1);
        int width2 = mc.field_1772.method_1727(statusLine2);
        int maxWidth = Math.max(width1, width2);
        float scale = 0.009f; 
        // Caps text width at 0.85 block. Example: a 120-pixel line would need 1.08 at 0.009, so
        // scale becomes 0.85/120, about 0.0071.
        if (maxWidth * scale > 0.85f) scale = 0.85f / (float)maxWidth;

        // Just over half a block, so the text sits slightly outside each face instead of inside
        // it.
        final float distanceFromCenter = 0.5050f;

        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.85, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90));
            matrices.method_22904(0, 0, distanceFromCenter);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180)); 
            // The negative X and Y scale turns the downward-growing text coordinates upright and
            // unmirrored.
            matrices.method_22905(-scale, -scale, scale); 

            Matrix4f matrix = matrices.method_23760().method_23761();
            mc.field_1772.method_27521(statusLine1, -width1 / 2f, -12, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            mc.field_1772.method_27521(statusLine2, -width2 / 2f, 0, colorLine2, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            matrices.method_22909();
        }

        // --- 2. RENDER LABEL (Underneath) ---
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5);
        // Repeats the baseYaw lookup so the label follows the block's facing.
        float labelYaw = entity.method_11010().method_28498(class_2741.field_12481) ? entity.method_11010().method_11654(class_2741.field_12481).method_10144() : 0;
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        matrices.method_22904(0, 0, 0.5050f); 
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180));
        float labelScale = 0.007f;
        matrices.method_22905(-labelScale, -labelScale, labelScale);
        String baseLabel = "PIGLIN EXCHANGE"; float labelWidth = mc.field_1772.method_1727(baseLabel);
        mc.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3, 0xAAAAAA, false, matrices.method_23760().method_23761(), vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    private String buildProgressBar(float progress) {
        // min keeps the bar at 10 cells at most; percent is not capped.
        int totalBars = 10; int filledBars = Math.min(totalBars, (int)(progress * totalBars)); int percent = (int)(progress * 100);
        StringBuilder bar = new StringBuilder("[");
        for(int i=0; i<totalBars; i++) bar.append(i < filledBars ? "■" : "□");
        bar.append("] ").append(percent).append("%"); return bar.toString();
    }
}
