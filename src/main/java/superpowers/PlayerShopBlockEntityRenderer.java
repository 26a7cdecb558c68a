/*
 * Draws a shop on the client. The product floats above the block, replaced by a fixed substitute
 * item when no stock unit is left. Once both product and price are set, four copies of a text
 * panel (shop name, product, price, stock) appear, one on each side face. All values come from the
 * entity's synced slots 0 and 1 and from calculateAvailableStock.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_918;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class PlayerShopBlockEntityRenderer implements class_827<PlayerShopBlockEntity> {
    public PlayerShopBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(PlayerShopBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
    	if (RenderCull.skipInteriorRender(entity.method_11016())) return;
        class_1799 displayItem = entity.method_5438(0);
        if (!displayItem.method_7960()) {
            int availableStock = entity.calculateAvailableStock(displayItem);
            if (availableStock <= 0) {
                displayItem = new class_1799(class_1802.field_8077);
            }

            matrices.method_22903();
            // The item is centred over the block at 1.25 blocks up, turned 45° around the vertical
            // axis and scaled to 0.9.
            matrices.method_22904(0.5, 1.25, 0.5);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(45));
            matrices.method_22905(0.9f, 0.9f, 0.9f);

            class_918 itemRenderer = class_310.method_1551().method_1480();
            itemRenderer.method_23178(displayItem, class_811.field_4318, light, overlay, matrices, vertexConsumers, entity.method_10997(), 0);
            matrices.method_22909();

            // Slot 0 is read again because displayItem may have been swapped for the out-of-stock
            // item.
            class_1799 product = entity.method_5438(0);
            class_1799 price = entity.method_5438(1);

            if (!product.method_7960() && !price.method_7960()) {
                class_327 textRenderer = class_310.method_1551().field_1772;
                int maxLight = 0xF000F0;
                // Ensure title uses the synced name
                String titleText = entity.getShopName();
                // A negative half-width used as the left x centres the title. The integer division
                // happens before the float conversion.
                float titleWidth = -textRenderer.method_1727(titleText) / 2;
                
                String line1 = product.method_7947() + "x " + product.method_7964().getString();
                String line2 = price.method_7947() + "x " + price.method_7964().getString();
                String line3 = availableStock > 0 ? "Stock: " + availableStock : "OUT OF STOCK";
                int stockColor = availableStock > 0 ? 0x55FF55 : 0xFF5555;

                int width1 = textRenderer.method_1727(line1);
                int width2 = textRenderer.method_1727(line2);
                int width3 = textRenderer.method_1727(line3);
                // Doubling -titleWidth recovers the title width, so the widest of the four lines
                // drives the scale.
                int maxWidth = Math.max((int) (-titleWidth * 2), Math.max(width1, Math.max(width2, width3)));
                float scale = 0.015f;
                // Text is scaled by 0.015 unless the widest line would then exceed 0.85 block. For
                // example, a 100-unit line would be 1.5, so the scale becomes 0.0085 and the line
                // fits at exactly 0.85.
                if (maxWidth * scale > 0.85f) scale = 0.85f / maxWidth;

                // Each pass turns another 90° around the block centre and moves 0.51 out, so the
                // panel sits just outside that face. It then turns to face outward, and the
                // negative x and y scale flips the y-down text the right way up.
                for (int i = 0; i < 4; i++) {
                    matrices.method_22903();
                    matrices.method_22904(0.5, 0.5, 0.5);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(i * 90));
                    matrices.method_22904(0, 0.1, 0.51);
                    matrices.method_22907(class_7833.field_40716.rotationDegrees(180));
                    matrices.method_22905(-scale, -scale, scale);

                    Matrix4f positionMatrix = matrices.method_23760().method_23761();
                    
                    // The lines are stacked 12 units apart from y -24 to 12 and centred
                    // horizontally. maxLight draws them at full brightness whatever the block's
                    // light.
                    textRenderer.method_27521(titleText, titleWidth, -24, 0x55FFFF, false, positionMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
                    textRenderer.method_27521(line1, -width1 / 2f, -12, 0xFFFFFF, false, positionMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
                    textRenderer.method_27521(line2, -width2 / 2f, 0, 0xFFAA00, false, positionMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
                    textRenderer.method_27521(line3, -width3 / 2f, 12, stockColor, false, positionMatrix, vertexConsumers, class_327.class_6415.field_33993, 0, maxLight);
                    matrices.method_22909();
                }
            }
        }
    }
}
