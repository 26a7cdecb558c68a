/*
 * Draws the farmer block entity on the client: a scaled-down block as a bed, a crop block whose
 * age follows farmTimer, a small swaying villager built from the slot-0 stack's data, the crop
 * name and progress on all four sides, and a FARMER label. The crop and the villager sit in one
 * frame rotated by the block's horizontal facing, so they turn with the block. The villager entity
 * is built once and reused until its stack's data string or the client world changes. Nothing is
 * drawn while no client world is loaded.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_898;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class VillagerFarmerBlockEntityRenderer implements class_827<VillagerFarmerBlockEntity> {
    /**
     * Reused across frames so that a new entity isn't created on every frame.
     */
    private class_1646 cachedFarmer = null;
    /**
     * Holds the whole string form of the stack's custom data, not a digest; any change in that
     * data rebuilds the villager.
     */
    private String lastNbtHash = "";

    public VillagerFarmerBlockEntityRenderer(class_5614.class_5615 ctx) { }

    /**
     * Returning true keeps the renderer from being culled by the block's own bounds.
     */
    @Override
    public boolean method_3563(VillagerFarmerBlockEntity blockEntity) { return true; }

    /**
     * Creates a villager in the client world and loads the stack's villager_data compound into it,
     * so its look comes from the stored data; it returns null when no world is loaded or creation
     * fails, and render then draws no villager.
     */
    private class_1646 buildVillager(class_1799 villagerStack) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return null;
        class_1646 villager = class_1299.field_6077.method_5883(client.field_1687);
        if (villager == null) return null;
        class_2487 stackNbt = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        if (stackNbt.method_10545("villager_data")) villager.method_5651(stackNbt.method_10562("villager_data"));
        return villager;
    }

    @Override
    public void method_3569(VillagerFarmerBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        class_898 dispatcher = client.method_1561();
        class_776 blockRenderer = client.method_1541();

        // The bed is shifted in by farmPadding and scaled by farmSize, so it spans 0.0625 to
        // 0.9375 and stays centred; vertically it is 0.125 tall, starting at 0.065.
        double floorY = 0.065;
        float farmSize = 0.875f;
        float farmHeight = 0.125f;
        float farmPadding = 0.0625f;

        matrices.method_22903();
        matrices.method_22904(farmPadding, floorY, farmPadding);
        matrices.method_22905(farmSize, farmHeight, farmSize);
        blockRenderer.method_3353(class_2246.field_10362.method_9564(), matrices, vertexConsumers, light, overlay);
        matrices.method_22909();

        // A state without the facing property keeps 0 degrees.
        float baseYaw = 0.0f;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        matrices.method_22903();
        matrices.method_22904(0.5, 0.19, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        class_1799 seed = entity.method_5438(1);
        if (!seed.method_7960()) {
            class_2680 cropState = null;
            // The age is truncated, so the crop shows full growth only at the cap: at 1200 of 2400
            // ticks, 0.5 × 7 = 3.5 gives age 3.
            float progress = (float) entity.farmTimer / VillagerFarmerBlockEntity.MAX_FARM_TIME;

            if (seed.method_31574(class_1802.field_8317)) {
                cropState = class_2246.field_10293.method_9564().method_11657(class_2741.field_12550, (int) (progress * 7));
            } else if (seed.method_31574(class_1802.field_8179)) {
                cropState = class_2246.field_10609.method_9564().method_11657(class_2741.field_12550, (int) (progress * 7));
            } else if (seed.method_31574(class_1802.field_8567)) {
                cropState = class_2246.field_10247.method_9564().method_11657(class_2741.field_12550, (int) (progress * 7));
            } else if (seed.method_31574(class_1802.field_8309)) {
                // This crop's age runs from 0 to 3, so progress is scaled by 3 instead of 7.
                cropState = class_2246.field_10341.method_9564().method_11657(class_2741.field_12497, (int) (progress * 3));
            }

            if (cropState != null) {
                matrices.method_22903();
                float cropScale = 0.4f;
                matrices.method_22904(-0.2, 0.0, -0.05);
                matrices.method_22905(cropScale, cropScale, cropScale);
                blockRenderer.method_3353(cropState, matrices, vertexConsumers, light, overlay);
                matrices.method_22909();
            }
        }

        class_1799 farmerStack = entity.method_5438(0);
        if (!farmerStack.method_7960()) {
            String hash = farmerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().toString();
            // The villager is rebuilt when it is absent, when it belongs to a world other than the
            // current client world, or when the data string differs.
            if (cachedFarmer == null || cachedFarmer.method_37908() != client.field_1687 || !lastNbtHash.equals(hash)) {
                cachedFarmer = buildVillager(farmerStack);
                lastNbtHash = hash;
            }
            if (cachedFarmer != null) {
                // The sway swings ±10 degrees with a period of 20π, about 63 game ticks; adding
                // tickDelta keeps it smooth between ticks.
                float time = ((float)client.field_1687.method_8510() + tickDelta) * 2.0f;
                float sway = (float)Math.sin(time / 20.0f) * 10.0f;
                cachedFarmer.method_36456(sway);
                cachedFarmer.method_5847(sway);
                cachedFarmer.method_5636(sway);
                // The previous-tick angles get the same value, so interpolation doesn't blend
                // toward stale angles.
                cachedFarmer.field_5982 = sway;
                cachedFarmer.field_6259 = sway;
                cachedFarmer.field_6220 = sway;

                matrices.method_22903();
                matrices.method_22904(0.0, 0.0, -0.2);
                float scale = 0.35f;
                matrices.method_22905(scale, scale, scale);
                // Shadows are turned off for this small model and turned back on afterwards, so
                // entities drawn later keep theirs.
                dispatcher.method_3948(false);
                if (!RenderCull.skipModelRender(entity.method_11016())) dispatcher.method_3954(cachedFarmer, 0.0, 0.0, 0.0, sway, tickDelta, matrices, vertexConsumers, light);
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        // Closes the facing-rotated frame opened before the crop.
        matrices.method_22909();

        if (!seed.method_7960()) {
            // The pattern removes a space followed by seed or seeds, ignoring case, so "Wheat
            // Seeds" becomes "Wheat"; a name without that word passes unchanged.
            String cropName = seed.method_7964().getString().replaceAll("(?i) seeds?", "").trim();
            float nameWidth = client.field_1772.method_1727(cropName);

            String percentText;
            int textColor;
            // The timer stays at the cap while the outputs are blocked, so FULL also marks a
            // stalled block.
            if (entity.farmTimer >= VillagerFarmerBlockEntity.MAX_FARM_TIME) {
                percentText = "FULL";
                textColor = 0xFF5555; // Red
            } else {
                // Truncation keeps 100% from showing early: 2399 ticks gives 99.
                int percent = (int)(((float)entity.farmTimer / VillagerFarmerBlockEntity.MAX_FARM_TIME) * 100);
                percentText = percent + "%";
                textColor = 0x55FF55; // Green
            }
            float percentWidth = client.field_1772.method_1727(percentText);

            float scale = 0.010f;
            float offset = 0.505f;

            // One copy is drawn per side, each rotated a further 90 degrees and pushed 0.505 out
            // from the centre, just past the 0.5 face so the text doesn't overlap it.
            for (int i = 0; i < 4; i++) {
                matrices.method_22903();
                matrices.method_22904(0.5, 0.8400000000000001, 0.5); // Top center
                matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90.0f));
                matrices.method_22904(0.0, 0.0, offset);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
                // The negative x and y scale turns the text upright and unmirrored; at 0.010, the
                // percent line's 14-unit offset places it 0.14 blocks below the name.
                matrices.method_22905(-scale, -scale, scale);

                Matrix4f matrix = matrices.method_23760().method_23761();
                client.field_1772.method_27521(cropName, -nameWidth / 2.0f, 0.0f, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                client.field_1772.method_27521(percentText, -percentWidth / 2.0f, 14.0f, textColor, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);

                matrices.method_22909();
            }
        }

        matrices.method_22903();
        matrices.method_22904(0.5, 0.05, 0.5); // Front bottom center

        float labelYaw = 0.0f;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            labelYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        // The label turns with the block's facing, so it stays on the same side of the block
        // whichever way it was placed.
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        matrices.method_22904(0.0, 0.0, 0.505f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));

        float labelScale = 0.007f;
        matrices.method_22905(-labelScale, -labelScale, labelScale);

        String baseLabel = "FARMER";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        Matrix4f labelMatrix = matrices.method_23760().method_23761();
        client.field_1772.method_27521(baseLabel, -labelWidth / 2.0f, -3.0f, 0x55FF55, false, labelMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);

        matrices.method_22909();
    }
}
