/*
 * Draws an auto-trader block on the client in three passes within one call. The first pass draws a
 * small villager built from the data stored on the stack in slot 0, turned to the block's facing
 * and given a slow sway. The second draws a trade label on all four sides for the trade chosen by
 * selectedTradeIndex. The third draws a fixed name label on the facing side. The villager entity
 * is cached between frames and rebuilt only when the stored data or the client world changes.
 * RenderCull can cancel the whole call, or only the model draw.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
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
public class VillagerAutoTraderBlockEntityRenderer implements class_827<VillagerAutoTraderBlockEntity> {

    /**
     * One cached villager per renderer instance. Any frame whose stack data differs from the last
     * build replaces it, so the model always reflects the stack that was rendered most recently.
     */
    private class_1646 cachedVillager = null;
    /**
     * Despite its name, this holds the whole string form of the stack's custom data, not a hash,
     * so comparing it catches any change in that data. The null check on cachedVillager forces the
     * first build whatever this holds.
     */
    private String lastNbtHash = "";

    public VillagerAutoTraderBlockEntityRenderer(class_5614.class_5615 ctx) {}

    /**
     * Turns an item id into a readable name: the vanilla namespace is removed, underscores become
     * spaces, and the character after each space is title-cased. For example
     * "minecraft:emerald_block" gives "Emerald Block", while "othermod:foo_bar" keeps its prefix
     * and gives "Othermod:foo Bar".
     */
    private String formatItemName(class_2487 itemNbt) {
        String id = itemNbt.method_10558("id").replace("minecraft:", "").replace("_", " ");
        if (id.isEmpty()) return "Unknown";

        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;
        for (char c : id.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }
            titleCase.append(c);
        }
        return titleCase.toString();
    }

    /**
     * The count is read from the lowercase int key first, then from the capitalised key with a
     * different getter. A compound with neither key reports one, so a missing count shows as 1x.
     */
    private int getItemCount(class_2487 itemNbt) {
        if (itemNbt.method_10545("count")) return itemNbt.method_10550("count");
        if (itemNbt.method_10545("Count")) return itemNbt.method_10571("Count");
        return 1;
    }

    @Override
    public void method_3569(VillagerAutoTraderBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // An interior cull stops every pass, labels included, before anything is pushed, so
        // nothing is left to pop.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_310 client = class_310.method_1551();
        // Without a client world there is nothing to create the villager in and no clock to
        // animate with.
        if (client.field_1687 == null) return;
        class_898 dispatcher = client.method_1561();

        // Yaw stays 0 when the block state has no facing property. The base label repeats this
        // lookup on its own.
        float baseYaw = 0.0f;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }

        // --- 1. THE LIVING VILLAGER MODEL (BREATHING) ---
        matrices.method_22903();
        // Centres the model on the block and lifts it slightly. This outer push is popped after
        // the model pass whether or not a villager was drawn.
        matrices.method_22904(0.5, 0.065, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        class_1799 villagerStack = entity.method_5438(0);

        if (!villagerStack.method_7960()) {
            String currentHash = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().toString();
            // Rebuilds when nothing is cached, when the cached entity belongs to a different world
            // object, for example after switching worlds, or when the stack data changed.
            if (cachedVillager == null || cachedVillager.method_37908() != client.field_1687 || !lastNbtHash.equals(currentHash)) {
                cachedVillager = class_1299.field_6077.method_5883(client.field_1687);
                if (cachedVillager != null) {
                    class_2487 nbt = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                    if (nbt.method_10545("villager_data")) {
                        // Only the nested villager_data compound is loaded. Without it the fresh
                        // villager keeps its default state.
                        cachedVillager.method_5651(nbt.method_10562("villager_data"));
                    }
                }
                // If creation returned null, cachedVillager stays null, so the first condition
                // above retries on every frame regardless of this key.
                lastNbtHash = currentHash;
            }

            if (cachedVillager != null) {
                // World time plus the partial tick gives a smooth clock. Doubling it and dividing
                // by 20 in the sine advances the angle 0.1 radian per tick, so one sway cycle
                // lasts about 63 ticks and swings between -2 and +2.
                float time = (client.field_1687.method_8510() + tickDelta) * 2.0f;

                // Bobbing Head Yaw calculation
                float breath = (float) Math.sin(time / 20.0f) * 2.0f;

                // ALIVE VILLAGER LOGIC
                cachedVillager.method_36456(breath);
                cachedVillager.method_5847(breath);
                cachedVillager.method_5636(breath);
                // The remaining yaw fields get the same value so that all the rotations the
                // renderer may read agree, and the head does not turn against the body.
                cachedVillager.field_5982 = breath;
                cachedVillager.field_6259 = breath;
                cachedVillager.field_6220 = breath;

                matrices.method_22903();
                // Shrinks the villager to 40% so it fits inside the block.
                matrices.method_22905(0.4f, 0.4f, 0.4f);

                // This dispatcher flag is switched off only around this draw and restored right
                // after, so other entities drawn this frame are unaffected.
                dispatcher.method_3948(false);
                // interior cull: skip the model draw only; the hologram label pass below still runs.
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    // Drawn at the local origin of the transformed stack, with breath passed as
                    // the yaw argument and the block's light.
                    dispatcher.method_3954(cachedVillager, 0, 0, 0, breath, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        matrices.method_22909();

        // ==========================================
        // --- 2. THE HOLOGRAPHIC TRADE OVERLAY ---
        // ==========================================
        if (!villagerStack.method_7960()) {
            // Re-reads the custom data instead of relying on the cache, so the overlay still
            // appears when the villager entity could not be built.
            class_2487 fullNbt = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            if (fullNbt.method_10545("villager_data")) {
                class_2487 villData = fullNbt.method_10562("villager_data");
                if (villData.method_10545("Offers")) {
                    class_2487 offers = villData.method_10562("Offers");
                    if (offers.method_10545("Recipes")) {
                        // Type 10 asks for compound elements. A list of another element type comes
                        // back empty, which the check below treats as having no trades.
                        class_2499 recipes = offers.method_10554("Recipes", 10);
                        if (!recipes.isEmpty()) {

                            int tradeIndex = entity.selectedTradeIndex;
                            // An index past the end falls back to the first trade. With 3 recipes
                            // and index 5, the header reads Trade [1/3].
                            if (tradeIndex >= recipes.size()) tradeIndex = 0;
                            class_2487 trade = recipes.method_10602(tradeIndex);

                            // Only the first cost is shown. A recipe missing buy or sell yields an
                            // empty compound, which formatItemName shows as Unknown and
                            // getItemCount counts as 1.
                            class_2487 buyNbt = trade.method_10562("buy");
                            class_2487 sellNbt = trade.method_10562("sell");

                            String cost1Str = getItemCount(buyNbt) + "x " + formatItemName(buyNbt);
                            String resultStr = getItemCount(sellNbt) + "x " + formatItemName(sellNbt);
                            String tradeText = cost1Str + " > " + resultStr;

                            String header = "Trade [" + (tradeIndex + 1) + "/" + recipes.size() + "]";

                            int nameWidth = client.field_1772.method_1727(tradeText);
                            int headerWidth = client.field_1772.method_1727(header);
                            int maxWidth = Math.max(nameWidth, headerWidth);

                            // The scale is 0.008 block per text pixel, reduced so the wider line
                            // never exceeds 0.80 block. A 150-pixel line would be 1.2 blocks wide,
                            // so s becomes 0.80/150, about 0.0053.
                            float s = 0.008f;
                            if (maxWidth * s > 0.80f) {
                                s = 0.80f / maxWidth;
                            }

                            // Slightly more than the 0.5 half-width, so the text sits just in
                            // front of each face rather than inside it.
                            float distanceFromCenter = 0.505f;

                            // One copy per side, at 0, 90, 180 and 270 degrees, so the trade reads
                            // from any direction regardless of the block's facing.
                            for (int i = 0; i < 4; i++) {
                                float yaw = i * 90;

                                matrices.method_22903();
                                matrices.method_22904(0.5, 0.75 + 0.10, 0.5);
                                matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
                                matrices.method_22904(0, 0, distanceFromCenter);
                                matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
                                // The half turn combined with the negated x and y scale orients
                                // the glyphs to read upright, facing outward.
                                matrices.method_22905(-s, -s, s);

                                Matrix4f matrix = matrices.method_23760().method_23761();

                                // The header sits 12 text pixels above the trade line. Each line
                                // is centred by starting at minus half its own width.
                                client.field_1772.method_27521(header, -headerWidth / 2f, -12f, 0x55FFFF, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                                client.field_1772.method_27521(tradeText, -nameWidth / 2f, 0f, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);

                                matrices.method_22909();
                            }
                        }
                    }
                }
            }
        }

        // --- 3. THE BASE LABEL ---
        matrices.method_22903();
        // The base label sits lower than the overlay and appears only on the facing side, not on
        // all four sides.
        matrices.method_22904(0.5, 0.05, 0.5);

        float labelYaw = 0.0f;
        if (entity.method_11010().method_28498(class_2741.field_12481)) {
            labelYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();
        }
        matrices.method_22907(class_7833.field_40715.rotationDegrees(labelYaw));
        // Pushed 0.505 outward along the facing, matching the overlay's offset in front of the
        // face.
        matrices.method_22904(0.0, 0.0, 0.505f);

        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));

        // A fixed, slightly smaller scale. The label text never changes, so no fit check is
        // needed.
        float textScale = 0.007f;
        matrices.method_22905(-textScale, -textScale, textScale);

        String baseLabel = "AUTO-TRADER";
        float textWidth = client.field_1772.method_1727(baseLabel);

        Matrix4f matrix = matrices.method_23760().method_23761();

        client.field_1772.method_27521(baseLabel, -textWidth / 2f, -3f, 0xFFAA00, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);

        matrices.method_22909();
    }
}
