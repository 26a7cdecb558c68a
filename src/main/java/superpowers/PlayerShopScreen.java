/*
 * A client-only config screen for PlayerShopScreenHandler. The constructor sizes a taller panel.
 * method_25426 rebuilds the name field and Rename button on every init, carrying the typed text
 * over. Key presses go to renaming or to the field before the usual inventory keys. The backdrop
 * draws framed template cells, profit cells, three stock rows, the player inventory and the
 * hotbar, each one pixel up and left of the handler's slot positions. Renaming only sends
 * RenameShopPayload; the title changes once the server updates the shop.
 */
package superpowers;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * The owner's shop config: a name field with a Rename button (sends RenameShopPayload), the
 * Display and Price templates, the four profit slots, 27 stock slots and the player inventory.
 * The title is the shop's current name, so the field starts from it.
 */
@Environment(EnvType.CLIENT)
public class PlayerShopScreen extends class_465<PlayerShopScreenHandler> {

    /** Longer names are cut off by the field. */
    private static final int MAX_NAME = 32;

    /** Set in method_25426; kept across re-inits so typed text survives a resize. */
    private class_342 nameField;

    public PlayerShopScreen(PlayerShopScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // Tall enough for the hotbar row at y 190 (190 + 18 = 208).
        this.field_2792 = 176;
        // field_25269 and field_25270 move the inventory label to (8, 122), just above the main
        // inventory cells at y 131.
        this.field_2779 = 214;
        this.field_25269 = 8;
        this.field_25270 = 122;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The same centring as the backdrop, so the widgets line up with the panel. For example, a
        // width of 480 gives x 152.
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;
        // The first init has no field yet, so the text starts from the title (the shop's name).
        // Later inits keep what was typed.
        String text = nameField != null ? nameField.method_1882() : field_22785.getString();
        // The field spans x + 8 to x + 126. The button at x + 130 leaves a 4-pixel gap.
        nameField = new class_342(field_22793, x + 8, y + 5, 118, 12, class_2561.method_43470("Shop name"));
        nameField.method_1880(MAX_NAME);
        nameField.method_1852(text);
        // Adding the field as a child makes it render and receive clicks and focus.
        method_37063(nameField);
        method_37063(class_4185.method_46430(class_2561.method_43470("Rename"), b -> sendRename())
                .method_46434(x + 130, y + 3, 40, 16).method_46431());
    }

    /** Blank names are not sent. The server applies the name and syncs it to the block. */
    private void sendRename() {
        // Surrounding spaces are dropped, so "  Shop  " is sent as "Shop" and "   " is not sent at
        // all.
        String name = nameField.method_1882().trim();
        if (!name.isEmpty()) ClientPlayNetworking.send(new RenameShopPayload(name));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter renames. While the field is focused it gets every other key except Escape, so
        // typing an "e" doesn't close the screen as the inventory key would.
        if (keyCode == 257 || keyCode == 335) {
            sendRename();
            return true;
        }
        // The null check covers key events that arrive before the first init has built the field.
        if (keyCode != 256 && nameField != null && nameField.method_25370()) {
            nameField.method_25404(keyCode, scanCode, modifiers);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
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
        // Templates get a blue frame, since they hold stamped copies rather than items.
        BountyBoardScreen.drawCell(context, x + 7, y + 31);
        BountyBoardScreen.drawCell(context, x + 43, y + 31);
        // Each 20-pixel frame starts one pixel outside its cell at x + 7 or x + 43, so it wraps
        // the cell.
        context.method_49601(x + 6, y + 30, 20, 20, 0xFF3366CC);
        context.method_49601(x + 42, y + 30, 20, 20, 0xFF3366CC);
        for (int i = 0; i < 4; i++) {
            // The profit cells at x + 97 + i * 18 sit under the handler's slots at 98 + i * 18.
            BountyBoardScreen.drawCell(context, x + 97 + i * 18, y + 31);
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Stock rows start at y 63, one pixel above the handler's slot row at 64.
                BountyBoardScreen.drawCell(context, x + 7 + col * 18, y + 63 + row * 18);
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The main inventory rows start at y 131. The hotbar row below is at 189, matching
                // the handler's rows at 132 and 190.
                BountyBoardScreen.drawCell(context, x + 7 + col * 18, y + 131 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            BountyBoardScreen.drawCell(context, x + 7 + col * 18, y + 189);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // These positions omit the screen origin; the name field replaces the title.
        context.method_51433(field_22793, "Display", 4, 21, 0xFF404040, false);
        context.method_51433(field_22793, "Price", 42, 21, 0xFF404040, false);
        context.method_51433(field_22793, "Profit", 98, 21, 0xFF404040, false);
        // The Stock label at y 53 sits just above the first stock row at y 63.
        context.method_51433(field_22793, "Stock", 8, 53, 0xFF404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }
}
