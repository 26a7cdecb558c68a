/*
 * Client-side renderer for a VillagerBreederBlockEntity. It draws the entities built from slots 0
 * and 1 as two small figures facing each other, and the one from slot 3 as a smaller spinning
 * figure in the middle. It also draws a fixed item in the centre and an orange "VILLAGER BREEDER"
 * label on the block's front face. buildVillager rebuilds a figure only when its stack's
 * custom-data string or the client world changes; otherwise the figure is reused from the cached
 * fields. Every drawn part wraps its transforms in a method_22903/method_22909 pair, so nothing
 * carries over into the next part.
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
public class VillagerBreederBlockEntityRenderer implements class_827<VillagerBreederBlockEntity> {

    /**
     * Per-slot caches pair each built entity with the string form of the custom data it came from,
     * so frames with unchanged data skip rebuilding. The null starting entity forces a build on
     * the first frame whatever the stored string holds.
     */
    private class_1646 cachedParentA = null;
    private class_1646 cachedParentB = null;
    private class_1646 cachedBaby    = null;
    private String lastNbtHashA   = "";
    private String lastNbtHashB   = "";
    private String lastNbtHashBaby = "";

    public VillagerBreederBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public boolean method_3563(VillagerBreederBlockEntity blockEntity) { return true; }

    /**
     * Creates a new entity of type class_1299.field_6077 in the client world and loads the stack's
     * "villager_data" sub-compound into it through method_5651. A stack without that key gives an
     * entity with the type's defaults. Returns null with no client world or when the factory
     * returns null, and callers then draw nothing for that slot.
     */
    private class_1646 buildVillager(class_1799 crystalStack) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return null;
        class_1646 villager = class_1299.field_6077.method_5883(client.field_1687);
        if (villager == null) return null;
        class_2487 stackNbt = crystalStack
                .method_57825(class_9334.field_49628, class_9279.field_49302)
                .method_57461();
        if (stackNbt.method_10545("villager_data"))
            villager.method_5651(stackNbt.method_10562("villager_data"));
        return villager;
    }

    @Override
    public void method_3569(VillagerBreederBlockEntity entity, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers,
                            int light, int overlay) {
        // When RenderCull.skipInteriorRender is true for this position nothing is drawn, label
        // included.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        class_1799 parentA = entity.method_5438(0);
        class_1799 parentB = entity.method_5438(1);

        class_898     dispatcher = client.method_1561();
        class_918 itemRenderer = client.method_1480();

        float villagerScale = 0.38f;
        // Height at which the villagers stand
        double floorY = 0.065;

        if (!parentA.method_7960()) {
            String hashA = parentA.method_57825(class_9334.field_49628, class_9279.field_49302)
                    .method_57461().toString();
            // Rebuilds when nothing is cached, when the cached entity's world differs from the
            // current client world, or when the data string differs. A null build still records
            // the hash, but the null check retries on the next frame. An emptied slot leaves the
            // cache untouched, so the same stack put back is reused.
            if (cachedParentA == null || cachedParentA.method_37908() != client.field_1687 || !lastNbtHashA.equals(hashA)) {
                cachedParentA = buildVillager(parentA);
                lastNbtHashA  = hashA;
            }
            if (cachedParentA != null) {
                // Fixed yaw so the two parents face each other
                cachedParentA.method_36456(270f); cachedParentA.method_5847(270f); cachedParentA.method_5636(270f);
                // Previous-tick yaw fields match the current ones, so anything blending old and
                // new values with tickDelta still lands on 270.
                cachedParentA.field_5982 = 270f; cachedParentA.field_6259 = 270f; cachedParentA.field_6220 = 270f;

                matrices.method_22903();
                // Parent A stands at x = 0.25, halfway along z; parent B mirrors it at x = 0.75.
                matrices.method_22904(0.25, floorY, 0.5);
                matrices.method_22905(villagerScale, villagerScale, villagerScale);
                // method_3948 is switched off only around this draw and set back to true right
                // after, so later rendering sees its usual setting.
                dispatcher.method_3948(false);
                // With RenderCull.skipModelRender true, the transforms still run but the entity
                // itself isn't drawn.
                if (!RenderCull.skipModelRender(entity.method_11016()))
                    dispatcher.method_3954(cachedParentA, 0.0, 0.0, 0.0, 270f, tickDelta, matrices, vertexConsumers, light);
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        if (!parentB.method_7960()) {
            String hashB = parentB.method_57825(class_9334.field_49628, class_9279.field_49302)
                    .method_57461().toString();
            // Same rebuild rule as parent A, with its own cache and hash, so the two slots never
            // invalidate each other.
            if (cachedParentB == null || cachedParentB.method_37908() != client.field_1687 || !lastNbtHashB.equals(hashB)) {
                cachedParentB = buildVillager(parentB);
                lastNbtHashB  = hashB;
            }
            if (cachedParentB != null) {
                // Fixed yaw so the two parents face each other
                cachedParentB.method_36456(90f); cachedParentB.method_5847(90f); cachedParentB.method_5636(90f);
                cachedParentB.field_5982 = 90f; cachedParentB.field_6259 = 90f; cachedParentB.field_6220 = 90f;

                matrices.method_22903();
                matrices.method_22904(0.75, floorY, 0.5);
                matrices.method_22905(villagerScale, villagerScale, villagerScale);
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016()))
                    dispatcher.method_3954(cachedParentB, 0.0, 0.0, 0.0, 90f, tickDelta, matrices, vertexConsumers, light);
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // Baby Villager — spinning in center above the label
        class_1799 baby = entity.method_5438(3);
        if (!baby.method_7960()) {
            String hashBaby = baby.method_57825(class_9334.field_49628, class_9279.field_49302)
                    .method_57461().toString();
            // The baby flag below is set only when a new entity is built; a reused cached entity
            // keeps it.
            if (cachedBaby == null || cachedBaby.method_37908() != client.field_1687 || !lastNbtHashBaby.equals(hashBaby)) {
                cachedBaby = buildVillager(baby);
                // Make sure baby flag is set just in case NBT doesn't have it
                if (cachedBaby != null) cachedBaby.method_7217(true);
                lastNbtHashBaby = hashBaby;
            }
            if (cachedBaby != null) {
                // Spin the baby with world time: (world time + tickDelta) * 3.0
                float timeYaw = (client.field_1687.method_8510() + tickDelta) * 3.0f;
                // Example: at world time 100 and tickDelta 0.5 the yaw is 301.5 degrees. At 3
                // degrees per tick the baby turns once every 120 ticks, and the value keeps
                // growing unwrapped.
                cachedBaby.method_36456(timeYaw); cachedBaby.method_5847(timeYaw); cachedBaby.method_5636(timeYaw);
                cachedBaby.field_5982 = timeYaw; cachedBaby.field_6259 = timeYaw; cachedBaby.field_6220 = timeYaw;

                matrices.method_22903();
                // center, hovering slightly higher above the label/platform
                matrices.method_22904(0.5, 0.415, 0.5);
                // 0.415 is 0.35 above the height used for the parents and the centre item.
                float babyScale = 0.25f;
                matrices.method_22905(babyScale, babyScale, babyScale);
                
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016()))
                    dispatcher.method_3954(cachedBaby, 0.0, 0.0, 0.0, timeYaw, tickDelta, matrices, vertexConsumers, light);
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }

        // Crystal
        matrices.method_22903();
        matrices.method_22904(0.5, 0.065, 0.5);
        matrices.method_22905(0.8f, 0.8f, 0.8f);
        // A new class_1802.field_8789 stack is drawn every frame whatever the slots hold, with the
        // final seed argument fixed at 0.
        itemRenderer.method_23178(new class_1799(class_1802.field_8789),
                class_811.field_4318, light, overlay, matrices,
                vertexConsumers, client.field_1687, 0);
        matrices.method_22909();

        // Label text on the front face of the block
        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5);
        
        float labelYaw = 0f; // default south
        // The label follows the block's FACING value when the state has that property; otherwise
        // it stays at yaw 0.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            labelYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        
        // After the yaw turn, 0.505 along z is just past the half-block distance from the centre,
        // so the text sits outside the face.
        matrices.method_22904(0, 0, 0.505f); // Move slightly off the front face
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f)); // flip right side up
        
        float labelScale = 0.007f;
        // Negative x and y scale, with the 180-degree turn above, set which way the glyphs read;
        // 0.007 shrinks font units to block units.
        matrices.method_22905(-labelScale, -labelScale, labelScale);
        
        String baseLabel = "VILLAGER BREEDER";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        
        Matrix4f mat4f = matrices.method_23760().method_23761();
        
        // Starting x at minus half the text width centres it: a width of 100 starts at -50 and
        // spans 0.7 block once scaled.
        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3f, 0xFFAA00, false, mat4f, vertexConsumers, class_327.class_6415.field_33993, 0, light);
        
        matrices.method_22909();
    }
}
