/*
 * Draws a raid-simulation block from its three inventory slots: slot 0 shows a floating villager,
 * slot 1 shows a pillager holding an item, and slot 2 shows a spinning bottle, all inside a core
 * turned by the block's facing yaw. Below the core, status and progress text is billboarded on
 * four sides, and a fixed label is drawn on the front face. raidTimer decides the poses and the
 * text, with 6000 marking the full state. RenderCull skips everything when the camera is far away
 * and skips just the two mob models at a closer range. The mob entities are cached on the renderer
 * and rebuilt when the level or the villager's tag changes.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1604;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_898;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class RaidMatrixBlockEntityRenderer implements class_827<RaidMatrixBlockEntity> {

    /**
     * Mob instances are reused across frames instead of being created on every call. They live on
     * the renderer, so every block drawn by it shares them.
     */
    private class_1646 cachedVillager = null;
    private class_1604 cachedPillager = null;
    /**
     * String form of the villager stack's custom data tag from the last rebuild; a different
     * string on a later call forces a new villager.
     */
    private String lastNbtHash = "";

    public RaidMatrixBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(RaidMatrixBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Beyond the detail distance nothing at all is drawn, not even the hologram or the label.
        if (RenderCull.skipInteriorRender(entity.method_11016())) {
            return;
        }
        class_310 client = class_310.method_1551();
        // Entity creation and all the animation timing below read the client level, so there is
        // nothing to do without one.
        if (client.field_1687 == null) return;

        class_898 dispatcher = client.method_1561();
        class_1799 villagerStack = entity.method_5438(0);
        class_1799 pillagerStack = entity.method_5438(1);
        class_1799 bottleStack = entity.method_5438(2);

        float baseYaw = 0;
        // Blocks whose state lacks this property fall back to yaw 0, so the core faces its default
        // way.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        // 1. Zero-Gravity Drive Core
        matrices.method_22903();
        // Moves to the block's horizontal centre, just above its base. This push is popped at the
        // end of the core section, so everything up to there inherits the offset and the yaw.
        matrices.method_22904(0.5, 0.065, 0.5); 
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        // Pillager Antagonist (Corrupted Heart) - Floating Frontwards (Left in rotated matrix)
        if (!pillagerStack.method_7960()) {
            // Rebuilt when missing or when it belongs to a level other than the current client
            // level, so an entity from an earlier level is never reused.
            if (cachedPillager == null || cachedPillager.method_37908() != client.field_1687) {
                cachedPillager = class_1299.field_6105.method_5883(client.field_1687);
                if (cachedPillager != null) {
                    // The held item is set once when the entity is created, not on every frame.
                    cachedPillager.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8399));
                }
            }
            if (cachedPillager != null) {
                // Time in ticks plus the partial tick keeps the motion smooth between ticks; with
                // the /10 below, the ±5 degree swing repeats about every 63 ticks (2π·10).
                float rotation = (client.field_1687.method_8510() + tickDelta) * 1.0f;
                // Wobble while the raid runs; hold still once storage is full
                float yaw = entity.raidTimer >= 6000 ? 0.0f : (float)Math.sin(rotation / 10f) * 5f;
                // The same yaw goes to all three rotation setters, so the body and head turn
                // together.
                cachedPillager.method_36456(yaw);
                cachedPillager.method_5847(yaw);
                cachedPillager.method_5636(yaw);
                // Attacking pose while a hostage is held and the raid is still running
                cachedPillager.method_19540(!villagerStack.method_7960() && entity.raidTimer < 6000); 

                matrices.method_22903();
                matrices.method_22904(-0.18, 0.0, 0.0); // Frontwards in world space
                matrices.method_22907(class_7833.field_40716.rotationDegrees(90.0f)); // Head pointing forwards
                matrices.method_22905(0.28f, 0.28f, 0.28f);
                // This dispatcher flag is cleared only around the draw and is always set back to
                // true afterwards, whatever it was before.
                dispatcher.method_3948(false);
                // Past the model distance but within the detail distance, the model draw is
                // skipped while the cache and pose still update.
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedPillager, 0, 0, 0, 0, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // Villager Hostage - Floating Backwards (Right in rotated matrix)
        if (!villagerStack.method_7960()) {
            // The villager's look follows the stack's custom data; the data's string form is the
            // change key, compared against lastNbtHash.
            String currentHash = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().toString();
            if (cachedVillager == null || cachedVillager.method_37908() != client.field_1687 || !lastNbtHash.equals(currentHash)) {
                cachedVillager = class_1299.field_6077.method_5883(client.field_1687);
                class_2487 nbt = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                // Only the villager_data sub-tag is applied; without it, the villager keeps its
                // freshly created default look.
                if (nbt.method_10545("villager_data") && cachedVillager != null) {
                    cachedVillager.method_5651(nbt.method_10562("villager_data"));
                }
                // Recorded even when the tag had no villager_data, so the same stack does not
                // trigger another rebuild on the next frame.
                lastNbtHash = currentHash;
            }
            
            if (cachedVillager != null) {
                float rotation = (client.field_1687.method_8510() + tickDelta) * 1.0f;
                // Struggle Detection: If everything is present AND not finished, struggle. Else drift.
                boolean isStruggling = !pillagerStack.method_7960() && !bottleStack.method_7960() && entity.raidTimer < 6000;
                // Struggling gives ±15 degrees with a period of about 12.6 ticks (2π·2); idle
                // drift gives ±2 degrees with a period of about 126 ticks (2π·20).
                float yaw = isStruggling ? (float)Math.sin(rotation / 2f) * 15f : (float)Math.sin(rotation / 20f) * 2f;
                cachedVillager.method_36456(yaw);
                cachedVillager.method_5847(yaw);
                cachedVillager.method_5636(yaw);
                
                matrices.method_22903();
                matrices.method_22904(0.18, 0.0, 0.0); // Backwards in world space
                matrices.method_22907(class_7833.field_40716.rotationDegrees(-90.0f)); // Head pointing backwards
                matrices.method_22905(0.30f, 0.30f, 0.30f);
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    // Unlike the pillager call, this call also passes the villager's yaw as the
                    // dispatcher's yaw argument.
                    dispatcher.method_3954(cachedVillager, 0, 0, 0, yaw, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // 2. Ominous Bottle Catalyst
        if (!bottleStack.method_7960()) {
            matrices.method_22903();
            float time = client.field_1687.method_8510() + tickDelta;
            // Bobs 0.35±0.05 above the core origin. Because it sits inside the core push, it also
            // carries the 0.065 lift and the facing yaw.
            matrices.method_22904(0.0, 0.35 + Math.sin(time / 10.0) * 0.05, 0.0); // Floating bobbing
            // Spins 3 degrees per tick, one full turn every 120 ticks.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 3));
            matrices.method_22905(0.4f, 0.4f, 0.4f);
            client.method_1480().method_23178(bottleStack, class_811.field_4318, light, overlay, matrices, vertexConsumers, client.field_1687, 0);
            matrices.method_22909();
        }

        // Closing the core push here means the hologram and the label below start again from the
        // block origin.
        matrices.method_22909(); // Pop Core

        // 3. Status Hologram (Cardinal Billboards)
        String statusText = "System Idle";
        String progressText = "";
        int color = 0xFF5555;

        // All three slots filled means a raid is running or storage is full. Otherwise the
        // progress line names the first missing item, checked in the order villager, pillager,
        // bottle, and the status stays System Idle in red. For example, only the pillager missing
        // gives "Awaiting Pillager Spawn Egg".
        if (!villagerStack.method_7960() && !pillagerStack.method_7960() && !bottleStack.method_7960()) {
            if (entity.raidTimer >= 6000) {
                statusText = "Storage Full";
                progressText = "FULL";
                color = 0xFF5555; // Red
            } else {
                statusText = "Simulating Raid";
                // Example: a raidTimer of 3150 gives progress 0.525 and the bar string
                // [■■■■■□□□□□] 52%.
                float progress = (float) entity.raidTimer / 6000.0f;
                progressText = buildProgressBar(progress);
                color = 0xAAAAAA; // Gray
            }
        } else {
            if (villagerStack.method_7960() && pillagerStack.method_7960() && bottleStack.method_7960()) {
                progressText = "Awaiting Catalysts";
            } else if (villagerStack.method_7960()) {
                progressText = "Awaiting Villager";
            } else if (pillagerStack.method_7960()) {
                progressText = "Awaiting Pillager Spawn Egg";
            } else if (bottleStack.method_7960()) {
                progressText = "Awaiting Ominous Bottle";
            }
        }

        int sWidth = client.field_1772.method_1727(statusText);
        int pWidth = client.field_1772.method_1727(progressText);
        int maxW = Math.max(sWidth, pWidth);
        float scale = 0.009f;
        // Caps the text width at 0.85 blocks. The scale stays 0.009 up to a width of about 94 text
        // units; at 120 units it drops to 0.85/120, about 0.0071.
        if (maxW * scale > 0.85f) scale = 0.85f / maxW;

        float holoDepth = 0.505f; // Projecting slightly larger than core base
        // Four passes at 90 degree steps put a copy of the text on each side, each pushed 0.505
        // out from the centre, just past the block face.
        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.85, 0.5); 
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90.0f)); 
            matrices.method_22904(0.0, 0.0, holoDepth);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
            // Negative x and y scale, together with the 180 degree turn, make the text read
            // upright and left to right from outside; z stays positive.
            matrices.method_22905(-scale, -scale, scale);

            Matrix4f matrix4f = matrices.method_23760().method_23761();
            // Each line is centred by offsetting half its measured width; the status line sits 12
            // units above the progress line.
            client.field_1772.method_27521(statusText, -sWidth / 2.0f, -12, 0xFFFF55, false, matrix4f, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            client.field_1772.method_27521(progressText, -pWidth / 2.0f, 0, color, false, matrix4f, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            matrices.method_22909();
        }

        // 4. Base Branding (Front Face)
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5); 
        float baseRotation = 0;
        // Reads the same facing yaw again, so the label lands on the face the core is turned
        // toward.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseRotation = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseRotation));
        // Pulling forward to front face of glass core
        matrices.method_22904(0.0, 0.0, 0.5f * 1.01f); 
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
        float basePlaqueScale = 0.007f;
        // Smaller than the hologram scale and not width-limited, since this text never changes.
        matrices.method_22905(-basePlaqueScale, -basePlaqueScale, basePlaqueScale);
        String branding = "RAID MATRIX";
        float bWidth = client.field_1772.method_1727(branding);
        Matrix4f bMat = matrices.method_23760().method_23761();
        client.field_1772.method_27521(branding, -bWidth / 2.0f, -3, 0xFF5555, false, bMat, vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }

    private String buildProgressBar(float progress) {
        int totalBlocks = 10;
        // Filled cells are progress times ten, truncated and capped at 10; the percent is
        // truncated but not capped.
        int filledBlocks = Math.min(totalBlocks, (int)(progress * totalBlocks));
        int percent = (int)(progress * 100);
        StringBuilder bar = new StringBuilder("[");
        for (int i = 0; i < totalBlocks; i++) {
            if (i < filledBlocks) bar.append("■");
            else bar.append("□");
        }
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
