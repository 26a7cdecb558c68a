/*
 * Lays out the machine's two slots above the player's inventory and keeps the machine's progress
 * values synced to the client for the progress bar. The server builds it with the block entity as
 * the inventory and its propertyDelegate. The client builds it through the short constructor with
 * placeholders that syncing then fills. Slots 0–1 belong to the machine and 2–37 to the player, a
 * numbering that the shift-click logic relies on.
 */
package superpowers;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public class DnaExtractorScreenHandler extends class_1703 {
    private final class_1263 inventory;
    private final class_3913 propertyDelegate;

    public DnaExtractorScreenHandler(int syncId, class_1661 playerInventory) {
        // Client-side placeholders: an empty two-slot inventory and a two-value property store
        // that updates from the server overwrite.
        this(syncId, playerInventory, new class_1277(2), new class_3919(2));
    }

    public DnaExtractorScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 propertyDelegate) {
        super(SuperpowersMod.DNA_EXTRACTOR_SCREEN_HANDLER, syncId);
        // Requires the supplied inventory to hold at least two slots.
        method_17359(inventory, 2);
        this.inventory = inventory;
        this.propertyDelegate = propertyDelegate;
        inventory.method_5435(playerInventory.field_7546);

        // 0: Gem Input
        this.method_7621(new class_1735(inventory, 0, 44, 35));

        // 1: Output, no insertion allowed
        this.method_7621(new DnaOutputSlot(inventory, 1, 117, 35));

        // Standard Inventory (Y=85+)
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indexes 9–35 become menu slots 2–28, laid out 18 pixels apart.
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 85 + row * 18));
            }
        }

        // Hotbar (Y=142)
        for (int slot = 0; slot < 9; slot++) {
            this.method_7621(new class_1735(playerInventory, slot, 8 + slot * 18, 142));
        }

        // Registers the two values so that getProcessTime and getMaxProcessTime read synced
        // numbers on the client.
        this.method_17360(propertyDelegate);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();
            // Machine slots 0–1 move into player slots 2–37, searched from the end, while player
            // slots move only into input slot 0.
            if (invSlot < 2) {
                if (!this.method_7616(originalStack, 2, 38, true)) return class_1799.field_8037;
            } else {
                if (!this.method_7616(originalStack, 0, 1, false)) return class_1799.field_8037;
            }
            if (originalStack.method_7960()) slot.method_53512(class_1799.field_8037);
            else slot.method_7668();
            // Nothing was moved, so an empty result stops the repeated shift-click transfer.
            if (originalStack.method_7947() == newStack.method_7947()) return class_1799.field_8037;
            slot.method_7667(player, originalStack);
        }
        return newStack;
    }

    public int getProcessTime() { return this.propertyDelegate.method_17390(0); }
    public int getMaxProcessTime() { return this.propertyDelegate.method_17390(1); }

    public int getScaledProgress() {
        int processTime = this.getProcessTime();
        int maxProcessTime = this.getMaxProcessTime();
        int greenBarWidth = 133;
        // Pixel width of the progress bar: with processTime 100 of 200, 100 * 133 / 200 = 66; a
        // zero maximum yields 0 instead of dividing by zero.
        return maxProcessTime != 0 && processTime != 0 ? processTime * greenBarWidth / maxProcessTime : 0;
    }

    /**
     * An output slot that refuses every item placed by hand, so only the machine fills it.
     */
    public static class DnaOutputSlot extends class_1735 {
        public DnaOutputSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }
        @Override
        public boolean method_7680(class_1799 stack) { return false; }
    }
}
