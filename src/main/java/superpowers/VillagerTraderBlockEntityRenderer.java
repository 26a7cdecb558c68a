/*
 * Draws the trader block on the client in four parts: the slot 1 block shrunk in a corner, a copy
 * of the slot 0 villager swaying slowly, a profession caption on all four sides, and a small
 * "TRADER" label on the facing side. The villager copy is rebuilt only when the item's custom data
 * text or the client world changes. For a librarian, the caption also names the enchantment on the
 * book offer at the block entity's displayTradeIndex, read straight from the saved villager NBT.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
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
public class VillagerTraderBlockEntityRenderer implements class_827<VillagerTraderBlockEntity> {
    /**
     * A client-side entity that is never spawned; it is shared by every trader this renderer
     * draws.
     */
    private class_1646 cachedVillager = null;
    /**
     * Holds the full string form of the item's custom data last used to build cachedVillager, not
     * a digest.
     */
    private String lastNbtHash = "";

    public VillagerTraderBlockEntityRenderer(class_5614.class_5615 ctx) {}

    /**
     * Covers levels 1 to 5 with numerals; any other level falls back to its decimal digits, so 7
     * gives "7".
     */
    private String toRoman(int level) {
        if (level == 1) return "I";
        if (level == 2) return "II";
        if (level == 3) return "III";
        if (level == 4) return "IV";
        if (level == 5) return "V";
        return String.valueOf(level);
    }

    /**
     * Takes only the first key from the stored-enchantment "levels" compound, so a book with
     * several enchantments shows one of them. Returns null if any step of the path is absent.
     */
    private String getEnchantedBookName(class_2487 itemNbt) {
        if (itemNbt.method_10545("components")) {
            class_2487 components = itemNbt.method_10562("components");
            if (components.method_10545("minecraft:stored_enchantments")) {
                class_2487 storedEnchants = components.method_10562("minecraft:stored_enchantments");
                if (storedEnchants.method_10545("levels")) {
                    class_2487 levels = storedEnchants.method_10562("levels");
                    for (String key : levels.method_10541()) {
                        int lvl = levels.method_10550(key);
                        // For example "minecraft:fire_aspect" at level 2 becomes "fire aspect",
                        // then "Fire Aspect", then "Fire Aspect II".
                        String cleanName = key.replace("minecraft:", "").replace("_", " ");
                        cleanName = toTitleCase(cleanName);
                        // These three only exist at level 1, so the "I" is left off.
                        if (lvl == 1 && (key.contains("mending") || key.contains("silk_touch") || key.contains("infinity"))) return cleanName;
                        return cleanName + " " + toRoman(lvl);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uppercases the first character and each character that follows a space, and leaves every
     * other character as it is; "silk touch" becomes "Silk Touch".
     */
    private String toTitleCase(String input) {
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;
        for (char c : input.toCharArray()) {
            if (Character.isSpaceChar(c) || c == ' ') {
                nextTitleCase = true;
                titleCase.append(c);
            } else if (nextTitleCase) {
                titleCase.append(Character.toUpperCase(c));
                nextTitleCase = false;
            } else {
                titleCase.append(c);
            }
        }
        return titleCase.toString();
    }

    /**
     * Maps a fixed list of items to profession names; the caption logic below relies on the exact
     * string "Librarian".
     */
    private String getProfessionDisplayName(class_1792 item) {
        if (item == class_1802.field_17530) return "Farmer";
        if (item == class_1802.field_16312) return "Librarian";
        if (item == class_1802.field_16310) return "Fletcher";
        if (item == class_1802.field_16308) return "Toolsmith";
        if (item == class_1802.field_16311) return "Weaponsmith";
        if (item == class_1802.field_16306) return "Armorer";
        if (item == class_1802.field_16309) return "Butcher";
        if (item == class_1802.field_8740) return "Cleric";
        if (item == class_1802.field_8772) return "Shepherd";
        if (item == class_1802.field_16307) return "Fisherman";
        if (item == class_1802.field_8638) return "Leatherworker";
        if (item == class_1802.field_16313) return "Cartographer";
        if (item == class_1802.field_16305) return "Mason";
        // Any other item shows its own display name.
        return item.method_7848().getString();
    }

    @Override
    public void method_3569(VillagerTraderBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Skips all drawing for this position when RenderCull says so.
        if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        class_898 dispatcher = client.method_1561();
        class_776 blockRenderer = client.method_1541();

        float baseYaw = 0;
        // The workstation and the bottom label turn with the block's horizontal facing when the
        // state has one; otherwise they stay at 0 degrees.
        if (entity.method_11010().method_28498(class_2741.field_12481)) baseYaw = entity.method_11010().method_11654(class_2741.field_12481).method_10144();

        // --- 1. RENDER WORKSTATION ---
        matrices.method_22903();
        // The push stays open through the villager draw and is popped after it, so both share the
        // same facing rotation.
        matrices.method_22904(0.5, 0.065, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));

        class_1799 workstationStack = entity.method_5438(1);
        // Only block items can be drawn this way; any other item in slot 1 draws nothing here but
        // still sets the caption.
        if (!workstationStack.method_7960() && workstationStack.method_7909() instanceof class_1747 blockItem) {
            matrices.method_22903();
            float blockScale = 0.35f; // Heavily shrunk block
            matrices.method_22904(-0.15, 0, 0.05); // Pushes to the left-front
            matrices.method_22905(blockScale, blockScale, blockScale);
            // Draws the block's default state, so state details of the placed original are not
            // shown.
            blockRenderer.method_3353(blockItem.method_7711().method_9564(), matrices, vertexConsumers, light, overlay);
            matrices.method_22909();
        }

        // --- 2. RENDER THE VILLAGER ---
        class_1799 villagerStack = entity.method_5438(0);
        if (!villagerStack.method_7960()) {
            // Compares the whole custom data string, so any change the server syncs, such as a
            // trade use, rebuilds the copy.
            String hash = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().toString();
            // The world check stops a copy made for a world the client has since left from being
            // drawn again.
            if (cachedVillager == null || cachedVillager.method_37908() != client.field_1687 || !lastNbtHash.equals(hash)) {
                cachedVillager = class_1299.field_6077.method_5883(client.field_1687);
                if (cachedVillager != null) {
                    class_2487 nbt = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                    if (nbt.method_10545("villager_data")) cachedVillager.method_5651(nbt.method_10562("villager_data"));
                }
                lastNbtHash = hash;
            }

            if (cachedVillager != null) {
                // Gives a yaw of 2 times the sine of (time / 10) degrees, which loops about every
                // 63 ticks; at time 0 the yaw is 0.
                float time = (client.field_1687.method_8510() + tickDelta) * 2.0F;
                float breath = (float)Math.sin(time / 20f) * 2f;
                cachedVillager.method_36456(breath);
                cachedVillager.method_5847(breath);
                cachedVillager.method_5636(breath);
                // Setting the previous-tick values to the same angle stops the entity renderer
                // from blending back to an older pose.
                cachedVillager.field_5982 = breath;
                cachedVillager.field_6259 = breath;
                cachedVillager.field_6220 = breath;

                matrices.method_22903();
                // Shifted to back-center
                matrices.method_22904(0, 0, -0.2); // Pushes towards the back wall
                matrices.method_22905(0.4f, 0.4f, 0.4f); // Scale the villager down to fit the block
                // Turns entity shadows off for this draw and turns them back on right after, so
                // other entities still cast shadows.
                dispatcher.method_3948(false);
                // RenderCull can also hide just the model, while the workstation and text still
                // draw.
                if (!RenderCull.skipModelRender(entity.method_11016())) {
                    dispatcher.method_3954(cachedVillager, 0, 0, 0, breath, tickDelta, matrices, vertexConsumers, light);
                }
                dispatcher.method_3948(true);
                matrices.method_22909();
            }
        }
        // Closes the facing-rotated frame opened for the workstation.
        matrices.method_22909();

        // --- 3. RENDER EXTERIOR TEXT ---
        if (!workstationStack.method_7960()) {
            String profName = getProfessionDisplayName(workstationStack.method_7909());
            String tradeDetail = "";

            // Only a librarian with saved villager data gets a second line; every other profession
            // shows just its name.
            if (profName.equals("Librarian") && !villagerStack.method_7960()) {
                class_2487 stackNbt = villagerStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                if (stackNbt.method_10545("villager_data") && stackNbt.method_10562("villager_data").method_10545("Offers")) {
                    class_2487 offers = stackNbt.method_10562("villager_data").method_10562("Offers");
                    if (offers.method_10545("Recipes")) {
                        // Type 10 asks for a list of compounds, one per saved offer.
                        class_2499 recipes = offers.method_10554("Recipes", 10);
                        if (!recipes.isEmpty()) {
                            int idx = entity.displayTradeIndex;
                            // Guards against an index saved for an earlier, longer offer list.
                            if (idx >= recipes.size()) idx = 0;
                            class_2487 trade = recipes.method_10602(idx);
                            class_2487 sellItem = trade.method_10562("sell");
                            String sellId = sellItem.method_10558("id");
                            // Reads the item id straight from the offer NBT, so only an enchanted
                            // book for sale adds detail.
                            if (sellId.equals("minecraft:enchanted_book")) {
                                String bookEnchant = getEnchantedBookName(sellItem);
                                if (bookEnchant != null) tradeDetail = bookEnchant;
                            }
                        }
                    }
                }
            }

            // --- DYNAMIC FIT & COLOR LOGIC ---
            boolean hasDetail = !tradeDetail.isEmpty();
            float w1 = client.field_1772.method_1727(profName);
            float w2 = hasDetail ? client.field_1772.method_1727(tradeDetail) : 0;
            // The wider of the two lines decides the scale, so both lines share one size.
            float maxWidth = Math.max(w1, w2);

            float scale = 0.012f; // Standard base scale
            float distanceFromCenter = 0.505f; // Push to edge to prevent intersection

            // If the text is wider than 0.8 of the block face, scale it down
            if (maxWidth * scale > 0.8f) {
                // For example, a 90-pixel line at 0.012 would span 1.08 blocks, so the scale drops
                // to 0.8 / 90 and the line spans exactly 0.8.
                scale = 0.8f / maxWidth;
            }

            // The caption is drawn on all four sides at a quarter turn each, whatever way the
            // block faces.
            for (int i = 0; i < 4; i++) {
                matrices.method_22903();
                // Text at height 0.85
                matrices.method_22904(0.5, 0.85, 0.5);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90f));
                // Push back to face the edge
                matrices.method_22904(0, 0, distanceFromCenter);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));

                // Text Scale
                matrices.method_22905(-scale, -scale, scale);
                // The negative X and Y scale turns font coordinates, where y grows downward, into
                // upright text in the world.
                Matrix4f matrix = matrices.method_23760().method_23761();

                // The two lines are placed above and below the center line, while one line is
                // centered at -6.
                if (hasDetail) {
                    // Profession Name (Yellow)
                    client.field_1772.method_27521(profName, -w1 / 2f, -12, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                    // Enchantment Name (Aqua)
                    client.field_1772.method_27521(tradeDetail, -w2 / 2f, 1, 0x55FFFF, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                } else {
                    // Text is drawn flat, without shadow, at the block's light level.
                    client.field_1772.method_27521(profName, -w1 / 2f, -6, 0xFFFF55, false, matrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
                }
                matrices.method_22909();
            }
        }

        // --- 4. RENDER GENERAL LABEL (0.05 height) ---
        matrices.method_22903();
        // Unlike the caption, this label turns with the facing and appears only on one side.
        matrices.method_22904(0.5, 0.05, 0.5);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(baseYaw));
        matrices.method_22904(0, 0, 0.505f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));

        // Label text scale
        float labelScale = 0.007f;
        // A smaller fixed scale than the caption; the label never shrinks to fit.
        matrices.method_22905(-labelScale, -labelScale, labelScale);

        String baseLabel = "TRADER";
        float labelWidth = client.field_1772.method_1727(baseLabel);
        Matrix4f labelMatrix = matrices.method_23760().method_23761();
        client.field_1772.method_27521(baseLabel, -labelWidth / 2f, -3, 0xDDDDDD, false, labelMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, light);
        matrices.method_22909();
    }
}
