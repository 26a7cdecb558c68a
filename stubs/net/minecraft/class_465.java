// Stand-in for Minecraft 1.21 (client handled screen), written from this mod's calls.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * A screen over a screen handler: a background panel of field_2792 x field_2779 centred at
 * (field_2776, field_2800), the handler's slots, and a foreground (titles). Drawing records the
 * background, the widgets, one "slot" op per slot (index and stack) and the foreground.
 * Clicking a slot calls the handler's onSlotClick (method_7593) for the player (the local
 * client's player on the server when connected, as the handler lives on the server in this stand-in).
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    /** The screen handler. */
    protected final T field_2797;
    /** Player inventory. */
    protected final class_1661 playerInventory;
    /** Background width and height. */
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    /** Top-left corner of the background (set by init). */
    protected int field_2776;
    protected int field_2800;
    /** Title position (relative to the background). */
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    /** "Inventory" title and its position (relative to the background). */
    protected final class_2561 field_29347;
    protected int field_25269 = 8;
    protected int field_25270;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.playerInventory = inventory;
        // A fixed literal here; the game takes this title from the player inventory's translatable
        // display name.
        this.field_29347 = class_2561.method_43470("Inventory");
        this.field_25270 = this.field_2779 - 94;
    }

    public T method_17577() { return field_2797; }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    /** Draws the background panel. */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** Draws the titles (coordinates relative to the background). */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0x404040, false);
        context.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0x404040, false);
    }

    /** Draws the tooltip of the hovered slot's stack, if any. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        if (field_2797 != null && field_2797.field_7761 != null) {
            for (int i = 0; i < field_2797.field_7761.size(); i++) {
                class_1735 slot = field_2797.field_7761.get(i);
                context.record(new class_332.Op("slot", i, 0, i, 0, 0, "slot " + i, slot.method_7677(), null, slot));
            }
        }
        method_2388(context, mouseX, mouseY);
    }

    @Override
    public boolean method_25421() { return false; }

    /** Clicks a slot (by index in the handler): method_7593(slotId, button, action, player). */
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        class_1657 player = ClientPlayNetworking.connectedPlayer();
        if (player == null && field_22787 != null) player = field_22787.field_1724;
        // The handler is called directly here; the game sends the click through the interaction
        // manager to the server, which applies it to the handler.
        field_2797.method_7593(slotId, button, actionType, player);
    }

    /** For the launcher: clicks slot {@code index} with {@code button} (0 left, 1 right) and the given action. */
    public void clickSlot(int index, int button, class_1713 actionType) {
        class_1735 slot = index >= 0 && index < field_2797.field_7761.size() ? field_2797.field_7761.get(index) : null;
        method_2383(slot, index, button, actionType);
    }

    /** Closing a handled screen closes its handler for the player. */
    @Override
    public void method_25432() {
        class_1657 player = ClientPlayNetworking.connectedPlayer();
        if (player == null && field_22787 != null) player = field_22787.field_1724;
        if (player != null && field_2797 != null) field_2797.method_7595(player);
    }
}
