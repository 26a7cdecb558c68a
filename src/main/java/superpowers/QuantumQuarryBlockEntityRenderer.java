/*
 * Draws the quarry on the client: the tool from slot 0 floats at the block centre, turned to the
 * block's facing and swinging while spawnTimer is positive. Above it, a status panel of up to six
 * text lines is drawn on four sides. The text follows the same rules the block entity ticks on:
 * the maxDamage - 1 pause threshold, spawnTimer against MINE_TIME as a progress bar, remaining
 * durability, tool tier and enchantment mode. Text is shrunk when the widest line would overflow,
 * and a RenderCull check can skip drawing entirely.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_1887;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_6880;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_918;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class QuantumQuarryBlockEntityRenderer implements class_827<QuantumQuarryBlockEntity> {

    /**
     * The context is accepted but nothing from it is kept.
     */
    public QuantumQuarryBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(QuantumQuarryBlockEntity entity, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers,
            int light, int overlay) {

        if (RenderCull.skipInteriorRender(entity.method_11016())) return;

        class_310 client = class_310.method_1551();
        // Without a client world there is no time for the swing and no world to hand the item
        // renderer, so nothing is drawn.
        if (client.field_1687 == null) return;

        class_918 itemRenderer = client.method_1480();
        class_1799 pickaxeStack = entity.method_5438(0);

        // ── Extract block facing direction ──────────────────────────────
        float baseYaw = 0.0f;
        // States without the facing property keep a yaw of 0.
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            class_2350 facing =
                    entity.method_11010().method_11654(class_2741.field_12481);
            baseYaw = facing.method_10144();
        }

        // ── Draw the pickaxe ─────────────────────────────────────────────
        matrices.method_22903();
        matrices.method_22904(0.5, 0.4, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        if (!pickaxeStack.method_7960()) {
            matrices.method_22903();

            // Turn the pickaxe around by 180 degrees
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180));

            // --- ANIMATION: Swing the bit by up to 60 degrees ---
            if (entity.spawnTimer > 0) {
                // World time plus tickDelta keeps the swing smooth between ticks. Because |sin|
                // runs 0–60 degrees, the tilt moves between -45 and 15 degrees and repeats every
                // 2π ≈ 6.3 ticks.
                float time = (client.field_1687.method_8510() + tickDelta) * 0.5f;
                float swing = Math.abs((float) Math.sin(time)) * 60f;
                // Translating up, rotating, then translating back pivots the swing 0.2 above the
                // current origin instead of at it.
                matrices.method_22904(0, 0.2, 0);
                matrices.method_22907(class_7833.field_40718.rotationDegrees(-45.0f + swing));
                matrices.method_22904(0, -0.2, 0);
            } else {
                // Keep it still when the timer is idle
                matrices.method_22907(class_7833.field_40718.rotationDegrees(-45.0f));
            }

            matrices.method_22905(0.8f, 0.8f, 0.8f);

            itemRenderer.method_23178(pickaxeStack, class_811.field_4318,
                    light, overlay, matrices, vertexConsumers, client.field_1687, 0);
            matrices.method_22909();
        }

        matrices.method_22909();

        // ── Status Variables ─────────────────────────────────────────────
        String statusLine1 = "System Idle";
        String statusLine2 = "Awaiting Tool";
        String statusLine3 = "";
        String statusLine4 = "";
        String statusLine5 = "";
        String statusLine6 = ""; // Action prompt
        int colorLine2 = 0xFF5555;
        int colorLine3 = 0xAAAAAA;
        int colorLine4 = 0xFFFFFF;
        int colorLine5 = 0xAAAAAA;
        int colorLine6 = 0xFFAA00;

        if (!pickaxeStack.method_7960()) {
            int maxDamage = pickaxeStack.method_57825(class_9334.field_50072, 0);
            int currentDamage = pickaxeStack.method_57825(class_9334.field_49629, 0);
            // Mirrors the pause rule in the block entity's tick: with maxDamage 250, a damage of
            // 249 shows HALTED.
            boolean needsRepair = maxDamage > 0 && currentDamage >= maxDamage - 1;

            if (needsRepair) {
                statusLine1 = "HALTED";
                statusLine2 = "Needs Repair!";
                colorLine2 = 0xFF5555;
            } else {
                statusLine1 = "Quantum Mining";
                // For example, spawnTimer 300 of 600 gives 0.5, so five filled cells and 50%.
                float progress = entity.spawnTimer / (float) QuantumQuarryBlockEntity.MINE_TIME;
                statusLine2 = buildProgressBar(progress);
                colorLine2 = 0x55FF55;
            }

            // Durability Display
            if (maxDamage > 0) {
                // Colour bands are red below 15% remaining, yellow below 50%, else green. With max
                // 250 and damage 220, 30 remain, which is 12%, so the line is red.
                int remaining = maxDamage - currentDamage;
                statusLine3 = "Durability: " + remaining + " / " + maxDamage;
                float healthPercent = (float) remaining / maxDamage;
                if (healthPercent < 0.15f) colorLine3 = 0xFF5555; // Red
                else if (healthPercent < 0.50f) colorLine3 = 0xFFFF55; // Yellow
                else colorLine3 = 0x55FF55; // Green
            } else {
                // A tool with no maximum never wears, matching damagePickaxe's max > 0 check.
                statusLine3 = "Durability: Infinite";
                colorLine3 = 0x55FF55;
            }

            // Material Detection
            class_1792 rawItem = pickaxeStack.method_7909();
            // Tier checks run in the same order as rollLoot's tables. Wooden gets its own label
            // here, while rollLoot treats wooden and custom tools alike through its fallback.
            if (rawItem instanceof class_1810 pickItem) {
                class_1832 mat = pickItem.method_8022();

                if (mat == class_1834.field_22033 || pickaxeStack.method_31574(class_1802.field_22024)) {
                    statusLine4 = "Tier: Netherite"; colorLine4 = 0xFF55FF;
                } else if (mat == class_1834.field_8930 || pickaxeStack.method_31574(class_1802.field_8377)) {
                    statusLine4 = "Tier: Diamond"; colorLine4 = 0x55FFFF;
                } else if (mat == class_1834.field_8923 || pickaxeStack.method_31574(class_1802.field_8403)) {
                    statusLine4 = "Tier: Iron"; colorLine4 = 0xAAAAAA;
                } else if (mat == class_1834.field_8927 || pickaxeStack.method_31574(class_1802.field_8387)) {
                    statusLine4 = "Tier: Stone"; colorLine4 = 0x555555;
                } else if (mat == class_1834.field_8922 || pickaxeStack.method_31574(class_1802.field_8647)) {
                    statusLine4 = "Tier: Wooden"; colorLine4 = 0xAA5500;
                } else {
                    statusLine4 = "Tier: Custom";
                    colorLine4 = 0x55FF55; // Green for custom tiers
                }
            }

            // Modes
            statusLine5 = "Mode: Standard";
            class_9304 enchants = pickaxeStack.method_57825(class_9334.field_49633, class_9304.field_49385);
            // Each matching enchantment overwrites the line, so when both silk_touch and fortune
            // are present, whichever the iteration reaches last is shown.
            for (class_6880<class_1887> enchant : enchants.method_57534()) {
                if (enchant.method_40230().isPresent()) {
                    String path = enchant.method_40230().get().method_29177().method_12832();
                    if (path.equals("silk_touch")) {
                        statusLine5 = "Mode: Silk Touch";
                        colorLine5 = 0xFF55FF;
                    } else if (path.equals("fortune")) {
                        statusLine5 = "Mode: Fortune " + enchants.method_57536(enchant);
                        colorLine5 = 0x55FFFF;
                    }
                }
            }

            // --- Extraction prompt ---
            statusLine6 = "[Sneak + Right-Click to Extract]";
        }

        // ── Calculate Dynamic Scale to prevent width overflow ────────────
        int w1 = client.field_1772.method_1727(statusLine1);
        int w2 = client.field_1772.method_1727(statusLine2);
        int w3 = client.field_1772.method_1727(statusLine3);
        int w4 = client.field_1772.method_1727(statusLine4);
        int w5 = client.field_1772.method_1727(statusLine5);
        int w6 = client.field_1772.method_1727(statusLine6);

        int maxWidth = Math.max(Math.max(Math.max(w1, w2), Math.max(w3, w4)), Math.max(w5, w6));

        // The scale is 0.009 blocks per font unit unless the widest line would exceed 0.85 blocks.
        // A 120-unit line would need 1.08 blocks, so the scale becomes 0.85 / 120 ≈ 0.0071.
        float scale = 0.009f;
        if (maxWidth * scale > 0.85f) {
            scale = 0.85f / (float) maxWidth;
        }

        // Slightly more than half a block, so after centring the text sits just beyond the block's
        // faces.
        float distanceFromCenter = 0.505f;

        // ── Draw the 4 Directional Headers ───────────────────────────────
        for (int i = 0; i < 4; i++) {
            matrices.method_22903();
            matrices.method_22904(0.5, 0.85, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90f));
            matrices.method_22904(0, 0, distanceFromCenter);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));

            // The scale turns font units into blocks; negating x and y flips the text's axes while
            // z keeps its sign.
            matrices.method_22905(-scale, -scale, scale);

            Matrix4f matrix = matrices.method_23760().method_23761();

            // Centered positioning logic
            client.field_1772.method_27521(statusLine1, -w1 / 2f, -30f, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            client.field_1772.method_27521(statusLine2, -w2 / 2f, -18f, colorLine2, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);

            // An empty statusLine3 means no tool, so only the idle title and its second line are
            // drawn.
            if (!statusLine3.isEmpty()) {
                client.field_1772.method_27521(statusLine3, -w3 / 2f, -6f, colorLine3, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                client.field_1772.method_27521(statusLine4, -w4 / 2f, 6f, colorLine4, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                client.field_1772.method_27521(statusLine5, -w5 / 2f, 18f, colorLine5, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);

                // Draw the prompt last!
                client.field_1772.method_27521(statusLine6, -w6 / 2f, 30f, colorLine6, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
            }
            matrices.method_22909();
        }
    }

    private String buildProgressBar(float progress) {
        // Ten cells: progress 0.25 gives 2 filled cells and 25%. Math.min keeps the filled count
        // at ten or fewer even if progress exceeds 1.
        int totalBars = 10;
        int filledBars = Math.min(totalBars, (int) (progress * totalBars));
        int percent = (int) (progress * 100);
        StringBuilder bar = new StringBuilder("[");
        for (int b = 0; b < totalBars; b++) {
            bar.append(b < filledBars ? "■" : "□");
        }
        bar.append("] ").append(percent).append("%");
        return bar.toString();
    }
}
