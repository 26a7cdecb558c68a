/*
 * A client-only buy screen for PlayerShopCustomerScreenHandler. The constructor fixes the panel
 * size and where the inventory label sits. Each frame, method_25394 draws the dimmed backdrop,
 * then the container through the superclass, then the tooltip under the mouse. The backdrop step
 * draws the panel, the payment and goods cells, an arrow between them, and the 36 player inventory
 * cells. The label step writes the shop name, "Pay", "Buy" and the inventory title.
 */
package superpowers;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

/**
 * The buy screen: currency goes in on the left, the goods it pays for appear on the right. The
 * handler works everything out on the server; on the client it only holds the synced slots, so
 * this screen draws the slots and labels and sends nothing.
 */
@Environment(EnvType.CLIENT)
public class PlayerShopCustomerScreen extends class_465<PlayerShopCustomerScreenHandler> {

    public PlayerShopCustomerScreen(PlayerShopCustomerScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // The panel is 176 by 166. The inventory label at y 72 sits just above the first player
        // row, whose cells start at y 83.
        this.field_2792 = 176;
        this.field_2779 = 166;
        this.field_25270 = 72;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The order matters: backdrop first, then the slots and items, then the tooltip last so it
        // lies on top.
        method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // The panel is centred on screen. For example, a width of 480 gives x = (480 - 176) / 2 =
        // 152.
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        context.method_25294(x, y, x + field_2792, y + field_2779, 0xFFC6C6C6);
        context.method_49601(x, y, field_2792, field_2779, 0xFF55555A);
        // Cells one pixel up and left of the handler's slots at (48, 35) and (112, 35).
        BountyBoardScreen.drawCell(context, x + 47, y + 34);
        BountyBoardScreen.drawCell(context, x + 111, y + 34);
        // Arrow from payment to goods.
        context.method_25294(x + 70, y + 41, x + 100, y + 45, 0xFF8B8B8B);
        context.method_25294(x + 100, y + 38, x + 102, y + 48, 0xFF8B8B8B);
        context.method_25294(x + 102, y + 40, x + 104, y + 46, 0xFF8B8B8B);
        context.method_25294(x + 104, y + 42, x + 106, y + 44, 0xFF8B8B8B);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Three rows 18 pixels apart start at y 83.
                BountyBoardScreen.drawCell(context, x + 7 + col * 18, y + 83 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar row sits at y 141: three rows of 18 below 83, plus a 4-pixel gap.
            BountyBoardScreen.drawCell(context, x + 7 + col * 18, y + 141);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // The title is the shop's name.
        context.method_51439(field_22793, field_22785, 8, 6, 0xFF404040, false);
        context.method_51433(field_22793, "Pay", 48, 24, 0xFF404040, false);
        context.method_51433(field_22793, "Buy", 112, 24, 0xFF404040, false);
        // field_25269 and field_25270 position the inventory title. The y value was set to 72 in
        // the constructor.
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }
}
