/*
 * Draws each incubator on the client. For each of three bed positions it draws a bed item, then
 * either the matured core spinning and bobbing above it or a small spinning, hopping villager
 * built from the baby's stored data. A label is drawn last on the block's front face. Villager
 * entities are built lazily and cached per slot index, and are rebuilt only when the world or the
 * stack's data string changes. Motion comes from world time plus the frame's tickDelta, and the
 * hop from the synced incubation timer, so movement is smooth between ticks.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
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
import net.minecraft.class_918;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class VillagerIncubatorBlockEntityRenderer implements class_827<VillagerIncubatorBlockEntity> {
    // Cache for rendering villagers
    private class_1646[] cachedBabies = new class_1646[3];
    /**
     * Holds the full data string last used to build each cached villager; whole strings are
     * compared, not hashes.
     */
    private String[] lastNbtHashes = new String[]{"", "", ""};

    public VillagerIncubatorBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public boolean method_3563(VillagerIncubatorBlockEntity be) {
        // Reports that drawing may reach outside the block's own bounds.
        return true;
    }

    private class_1646 buildVillager(class_1799 item) {
        class_310 client = class_310.method_1551();
        // Returns null when there is no client world, and the caller then skips drawing that baby.
        if (client.field_1687 == null) return null;
        class_1646 villager = class_1299.field_6077.method_5883(client.field_1687);
        if (villager == null) return null;

        class_9279 comp = item.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        if (nbt.method_10545("villager_data")) {
            // Loads the whole stored entity tag; the baby flag is forced afterwards, so the small
            // model is used whatever age the data holds.
            villager.method_5651(nbt.method_10562("villager_data"));
        }
        villager.method_7217(true); // Force baby flag for smaller model
        return villager;
    }

    @Override
    public void method_3569(VillagerIncubatorBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        class_898 renderManager = client.method_1561();
        class_918 itemRenderer = client.method_1480();
        
        // Bed positions within the block
        float bedScale = 0.35f;
        // Puts beds and babies just above the block floor, with beds at 0.35 scale and babies at
        // 0.25.
        double baseY = 0.065;
        float scale = 0.25f;
        
        // Block-local x and z of each bed: two side by side at z 0.35 and one centered at z 0.7,
        // forming a triangle.
        double[][] slotPos = {{0.3, 0.35}, {0.7, 0.35}, {0.5, 0.7}};
        for (int i = 0; i < 3; i++) {
            int babySlot = i + 1;
            int resultSlot = i + 4;
            double cx = slotPos[i][0];
            double cz = slotPos[i][1];

            // 1. Render Bed
            matrices.method_22903();
            matrices.method_22904(cx, baseY, cz);
            matrices.method_22905(bedScale, bedScale, bedScale);
            itemRenderer.method_23178(new class_1799(class_1802.field_8789), class_811.field_4318, light, overlay, matrices, vertexConsumers, client.field_1687, 0);
            matrices.method_22909();

            // 2. Render Result or Baby
            class_1799 result = entity.method_5438(resultSlot);
            class_1799 baby = entity.method_5438(babySlot);

            // A filled result slot takes priority, so a baby waiting for that slot to free up
            // stays hidden until the core is removed.
            if (!result.method_7960()) {
                // Incubation Complete - Render the Unbound Villager Crystal floating
                float time = (client.field_1687.method_8510() + tickDelta) * 3.0f;
                float bob = (float)Math.sin(time / 20.0f) * 0.05f;
                
                matrices.method_22903();
                matrices.method_22904(cx, baseY + 0.3 + bob, cz);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(time));
                matrices.method_22905(0.5f, 0.5f, 0.5f);
                itemRenderer.method_23178(result, class_811.field_4318, light, overlay, matrices, vertexConsumers, client.field_1687, 0);
                matrices.method_22909();
            } else if (!baby.method_7960()) {
                // Incubation In-Progress - Render Baby Villager
                String hash = baby.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().toString();
                // Rebuilds when nothing is cached, when the cached entity belongs to an earlier
                // world, or when the data string differs.
                if (cachedBabies[i] == null || cachedBabies[i].method_37908() != client.field_1687 || !lastNbtHashes[i].equals(hash)) {
                    cachedBabies[i] = buildVillager(baby);
                    lastNbtHashes[i] = hash;
                }

                class_1646 villager = cachedBabies[i];
                if (villager != null) {
                    // Spins 4 degrees per tick, with each bed offset by 120 degrees, so the three
                    // babies never face the same way.
                    float rotation = (client.field_1687.method_8510() + tickDelta) * 4.0f + (i * 120);
                    
                    // Smooth Jump Logic (Sine wave based on timer)
                    float jumpY = Math.max(0, (float)Math.sin((entity.incubationTimers[i] + tickDelta) * 0.5f)) * 0.1f;

                    // Current and previous yaw, head yaw and body yaw all get the same value, so
                    // interpolation between them cannot twist the head against the body.
                    villager.method_36456(rotation);
                    villager.method_5847(rotation);
                    villager.method_5636(rotation);
                    villager.field_5982 = rotation;
                    villager.field_6259 = rotation;
                    villager.field_6220 = rotation;

                    // Render at y=0 and translate by baseY + jumpY
                    matrices.method_22903();
                    matrices.method_22904(cx, baseY + jumpY, cz);
                    matrices.method_22905(scale, scale, scale);
                    // Shadows are switched off for this small model and restored right after, so
                    // other entities keep theirs.
                    renderManager.method_3948(false);
                    // RenderCull can suppress just the model while the bed and label are still
                    // drawn.
                    if (!RenderCull.skipModelRender(entity.method_11016())) {
                        renderManager.method_3954(villager, 0, 0, 0, rotation, tickDelta, matrices, vertexConsumers, light);
                    }
                    renderManager.method_3948(true);
                    matrices.method_22909();
                }
            }
        }

        // 3. Render Info Label
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5);
        
        float textYaw = 0;
        // A block state without a horizontal facing property keeps yaw 0.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            class_2350 facing = entity.method_11010().method_11654(class_2741.field_12481);
            textYaw = facing.method_10144();
        }
        
        matrices.method_22907(class_7833.field_40715.rotationDegrees(textYaw));
        // Moves 0.505 out from the center, just past the face at 0.5, so the text is not buried in
        // the block surface.
        matrices.method_22904(0, 0, 0.505f); // Offset to front of block
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
        
        float s2 = 0.007f;
        // Negating x and y turns text space, where y grows downward, into upright readable text at
        // 0.007 blocks per font pixel.
        matrices.method_22905(-s2, -s2, s2);
        
        String label = "INCUBATOR LAB";
        float width = client.field_1772.method_1727(label);
        Matrix4f labelMatrix = matrices.method_23760().method_23761();
        // Centered horizontally by half the measured width, drawn in orange without a shadow at
        // the block's light.
        client.field_1772.method_27521(label, -width / 2, -3, 0xFFAA00, false, labelMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }
}
