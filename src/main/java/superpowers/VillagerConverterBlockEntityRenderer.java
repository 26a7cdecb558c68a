/*
 * Draws the converter block's contents on the client. When slot 0 holds a stack, a small villager
 * or zombie model is drawn inside the block, built from the stack's saved villager_data. A
 * three-line status readout is then repeated on four sides. A fixed label is drawn on one face in
 * every case. The two entities live in fields and are shared across frames; they are rebuilt only
 * when the world or the stack's custom data text changes. Text and colours follow the block
 * entity's converterPhase and progressTimer, and buildProgressBar turns a fraction into a ten-cell
 * bar.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1641;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class VillagerConverterBlockEntityRenderer implements class_827<VillagerConverterBlockEntity> {
    /**
     * Entities reused across frames; both are replaced together whenever the cache check inside
     * method_3569 rebuilds them.
     */
    private class_1646 cachedVillager = null;
    private class_1641 cachedZombie = null;
    /**
     * Full text of the custom data last used to build the cache; any change to that text forces a
     * rebuild.
     */
    private String lastNbtHash = "";

    public VillagerConverterBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(VillagerConverterBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // A culled position draws nothing at all, not even the front label.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;

        class_310 client = class_310.method_1551();
        // Without a client world there is no world to create the cached entities in.
        if (client.field_1687 == null) return;
        class_898 dispatcher = client.method_1561();

        class_1799 villagerStack = entity.method_5438(0);
        
        if (!villagerStack.method_7960()) {
            // The stack's custom data (an empty default when the component is absent), turned into
            // text, serves as the cache key.
            String hash = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().toString();

            // Rebuild when nothing is cached yet, when the cached villager belongs to another
            // world object, or when the data text differs.
            if (cachedVillager == null || cachedVillager.method_37908() != client.field_1687 || !lastNbtHash.equals(hash)) {
                // Both entities are created fresh; if creation yields null, the matching draw
                // below is skipped.
                cachedVillager = class_1299.field_6077.method_5883(client.field_1687);
                cachedZombie = class_1299.field_6054.method_5883(client.field_1687);

                class_2487 nbt = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                // Without villager_data, or if either entity failed to create, the new entities
                // keep their default data. Otherwise the zombie copies the villager's data so both
                // forms match.
                if (nbt.method_10545("villager_data") && cachedVillager != null && cachedZombie != null) {
                    cachedVillager.method_5651(nbt.method_10562("villager_data"));
                    cachedZombie.method_7195(cachedVillager.method_7231());
                }
                lastNbtHash = hash;
            }

            float baseYaw = 0.0f;
            // A block state without the facing property keeps yaw 0.
            if (entity.method_11010().method_28498(class_2741.field_12481)) {
                baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
            }
            
            double shakeX = 0, shakeZ = 0;
            // Only phase 3 shakes. World time plus the partial tick drives a sine and a cosine at
            // slightly different rates, moving the model up to 0.025 blocks on each horizontal
            // axis.
            if (entity.converterPhase == 3) {
                float time = client.field_1687.method_8510() + tickDelta;
                shakeX = Math.sin(time * 1.52f) * 0.025;
                shakeZ = Math.cos(time * 1.63f) * 0.025; 
            }

            matrices.method_22903();
            
            // Centres the model just above the block's floor, turns it to the facing and shrinks
            // it to 40%.
            matrices.method_22904(0.5 + shakeX, 0.065, 0.5 + shakeZ);
            matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));
            matrices.method_22905(0.4f, 0.4f, 0.4f);
            
            // This flag is off only around the model draws and is set back to true before the
            // stack is popped, so the change does not reach other renders.
            dispatcher.method_3948(false);
            
            // Zombie form during phases 1-3; falls back to the villager when no zombie is available
            if ((entity.converterPhase == 1 || entity.converterPhase == 2 || entity.converterPhase == 3) && cachedZombie != null) {
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedZombie, 0, 0, 0, 0f, tickDelta, matrices, vertexConsumers, light);
                }
            } else if (cachedVillager != null && !RenderCull.skipModelRender(entity.method_11016())) {
                dispatcher.method_3954(cachedVillager, 0, 0, 0, 0f, tickDelta, matrices, vertexConsumers, light);
            }
            
            dispatcher.method_3948(true);
            matrices.method_22909();

            // These defaults cover phase 0 and any phase value the chain below does not list; each
            // branch overwrites only the lines that differ.
            String statusLine1 = "System Idle";
            String statusLine2 = "Ready to Begin";
            int colorLine2 = 0x55FF55;
            String statusLine3 = "Cures: [" + entity.getVillagerCureCount() + "/3]";
            int colorLine3 = 0x55FFFF;

            if (entity.converterPhase == 1) {
                statusLine1 = "Infecting Target";
                // The timer over the phase length gives the fraction; a timer at half of
                // INFECT_TIME gives 0.5, five filled cells and 50%.
                float progress = (float) entity.progressTimer / VillagerConverterBlockEntity.INFECT_TIME; 
                statusLine2 = buildProgressBar(progress);
                colorLine2 = 0xAA00AA; 
            } else if (entity.converterPhase == 2) {
                statusLine1 = "Infection Stabilized";
                // An empty slot 1 reads as the potion missing and an empty slot 2 as the apple
                // missing; with both filled the catalysts are in.
                boolean needsPotion = entity.method_5438(1).method_7960();
                boolean needsApple = entity.method_5438(2).method_7960();
                
                if (needsPotion && needsApple) {
                    statusLine2 = "Need: Potion & Apple";
                    colorLine2 = 0xFF5555; 
                } else if (needsPotion) {
                    statusLine2 = "Need: Weakness Potion";
                    colorLine2 = 0xAA00AA; 
                } else if (needsApple) {
                    statusLine2 = "Need: Golden Apple";
                    colorLine2 = 0xFFAA00; 
                } else {
                    statusLine2 = "Processing Catalyst...";
                    colorLine2 = 0x55FF55; 
                }
            } else if (entity.converterPhase == 3) {
                statusLine1 = "Purifying Pathogen";
                float progress = (float) entity.progressTimer / VillagerConverterBlockEntity.CURE_TIME; 
                statusLine2 = buildProgressBar(progress);
                colorLine2 = 0x55FFFF; 
            } else if (entity.converterPhase == 4) {
                statusLine1 = "Purification Complete";
                statusLine2 = "Safe to Extract";
                colorLine2 = 0x55FF55; 
            } else if (entity.converterPhase == 5) {
                statusLine1 = "CRITICAL LIMIT REACHED";
                statusLine2 = "Max Cures Exceeded";
                colorLine2 = 0xFF5555; 
                statusLine3 = "Locked: [3/3]";
                colorLine3 = 0xFF5555;
            }

            // The widths are used both to centre each line and to pick a scale that fits the
            // widest one.
            int width1 = client.field_1772.method_1727(statusLine1);
            int width2 = client.field_1772.method_1727(statusLine2);
            int width3 = client.field_1772.method_1727(statusLine3); 
            int maxWidth = Math.max(width1, Math.max(width2, width3));
            
            // Text normally uses 0.009 blocks per pixel, but the widest line is capped at 0.85
            // blocks. A 100-pixel line would span 0.9, so the scale drops to 0.85/100 = 0.0085 and
            // all three lines shrink together.
            float scale = 0.009f;
            if (maxWidth * scale > 0.85f) { 
                scale = 0.85f / maxWidth;
            }
            
            float distanceFromCenter = 0.505f;

            // Each pass turns a further 90 degrees about the block centre at height 0.26, then
            // moves out 0.505 blocks. That is just past the face at 0.5, so the text is not buried
            // in the block. It then turns 180 degrees before drawing.
            for (int i = 0; i < 4; i++) {
                matrices.method_22903();
                matrices.method_22904(0.5, 0.26, 0.5); 
                matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90.0f));
                
                matrices.method_22904(0.0, 0.0, distanceFromCenter);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
                
                // The negative X and Y scale maps the font's pixel axes, where y grows downward,
                // onto world space so the text stands upright.
                matrices.method_22905(-scale, -scale, scale);
                
                Matrix4f matrix = matrices.method_23760().method_23761();
                
                // Lines are 14 pixels apart and centred by shifting each left by half its width;
                // the top line is always yellow.
                client.field_1772.method_27521(statusLine1, -width1 / 2f, -14f, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                client.field_1772.method_27521(statusLine2, -width2 / 2f, 0f, colorLine2, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                client.field_1772.method_27521(statusLine3, -width3 / 2f, 14f, colorLine3, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                
                matrices.method_22909();
            }
        }

        // The label is drawn whether or not a villager stack is present, on one face only, chosen
        // by the block's facing.
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5);
        
        float labelYaw = 0.0f;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            labelYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }
        
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        // The same 0.505 offset as the status text keeps the label just outside the face.
        matrices.method_22904(0.0, 0.0, 0.505f); 
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
        
        float labelScale = 0.007f;
        matrices.method_22905(-labelScale, -labelScale, labelScale);
        
        String baseLabel = "PURIFIER";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        
        Matrix4f labelMatrix = matrices.method_23760().method_23761();
        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3f, 0x55FFFF, false, labelMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
        
        matrices.method_22909();
    }

    /**
     * Floors progress*10 for the filled cells, capped at 10, and floors progress*100 for the
     * percent; 0.47 gives [■■■■□□□□□□] 47%.
     */
    private String buildProgressBar(float progress) {
        int totalBars = 10;
        int filledBars = Math.min(totalBars, (int)(progress * totalBars));
        
        int percent = (int)(progress * 100);
        
        StringBuilder bar = new StringBuilder("[");
        for (int i = 0; i < totalBars; i++) {
            if (i < filledBars) bar.append("■");
            else bar.append("□");
        }
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
