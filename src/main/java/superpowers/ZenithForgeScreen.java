package superpowers;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * Zenith Forge UI: gear on top, material below, result on the right. The Forge button sends
 * ZenithForgeActionPacket; the server works out from the two inputs whether to awaken, socket or
 * unsocket, and fills the result slot.
 */
@Environment(EnvType.CLIENT)
public class ZenithForgeScreen extends class_465<ZenithForgeScreenHandler> {

    /** Set in method_25426; render reads it. */
    private class_4185 forgeButton;

    public ZenithForgeScreen(ZenithForgeScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 166;
        this.field_25270 = 72;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        // Sits under the result slot (116, 35), above the inventory label at y 72.
        forgeButton = method_37063(class_4185.method_46430(class_2561.method_43470("Forge"),
                b -> ClientPlayNetworking.send(new ZenithForgeActionPacket())
            ).method_46434(x + 100, y + 55, 50, 14).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        // The server only forges with both inputs filled and the result slot empty, so the button
        // is greyed out otherwise.
        forgeButton.field_22763 = field_2797.method_7611(0).method_7681()
                && field_2797.method_7611(1).method_7681()
                && !field_2797.method_7611(2).method_7681();
        super.method_25394(context, mouseX, mouseY, delta);
        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        context.method_25294(x, y, x + field_2792, y + field_2779, 0xFFC6C6C6);
        context.method_49601(x, y, field_2792, field_2779, 0xFF55555A);
        // Cells sit one pixel up and left of the handler's slot positions.
        BountyBoardScreen.drawCell(context, x + 55, y + 16);
        BountyBoardScreen.drawCell(context, x + 55, y + 52);
        BountyBoardScreen.drawCell(context, x + 115, y + 34);
        // Arrow from the inputs to the result.
        context.method_25294(x + 80, y + 41, x + 104, y + 45, 0xFF8B8B8B);
        context.method_25294(x + 104, y + 38, x + 106, y + 48, 0xFF8B8B8B);
        context.method_25294(x + 106, y + 40, x + 108, y + 46, 0xFF8B8B8B);
        context.method_25294(x + 108, y + 42, x + 110, y + 44, 0xFF8B8B8B);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                BountyBoardScreen.drawCell(context, x + 7 + col * 18, y + 83 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            BountyBoardScreen.drawCell(context, x + 7 + col * 18, y + 141);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, 8, 6, 0xFF404040, false);
        // Left of the two input slots, which start at x 56.
        context.method_51433(field_22793, "Gear", 8, 21, 0xFF404040, false);
        context.method_51433(field_22793, "Material", 8, 57, 0xFF404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }
}
