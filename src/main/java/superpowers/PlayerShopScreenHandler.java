/*
 * The owner's container over a shop's 33 slots plus the player's 36 slots. The constructor adds
 * slots in inventory order, so handler slot indices 0–32 equal the shop's own indices. Clicks on
 * the two templates bypass normal slot handling and stamp a copy of the cursor. Shift-clicks move
 * stock and profit to the player, and player items only into stock. The client constructor builds
 * an empty 33-slot inventory, which the server's slot sync then fills.
 */
package superpowers;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * The owner's view of a shop. Slot order follows the shop's inventory: 0 Display and 1 Price
 * (stamped templates), 2–28 stock, 29–32 profit; then 33–59 player main inventory and 60–68
 * hotbar. On the server {@link #inventory} is the PlayerShopBlockEntity itself, which the rename
 * packet handler relies on.
 */
public class PlayerShopScreenHandler extends class_1703 {
    /**
     * SHOP_SIZE = 2 templates + 27 stock + 4 profit, so stock spans 2–28 and profit 29–32.
     */
    public static final int SHOP_SIZE = 33;
    public static final int DISPLAY_SLOT = 0, PRICE_SLOT = 1;
    public static final int STOCK_START = 2, PROFIT_START = 29;

    /**
     * Kept public so code holding the handler can reach the shop inventory behind it.
     */
    public final class_1263 inventory;

    public PlayerShopScreenHandler(int syncId, class_1661 playerInventory) {
        // Client-side constructor; the 33 slots are filled from the server.
        this(syncId, playerInventory, new class_1277(SHOP_SIZE));
    }

    public PlayerShopScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(SuperpowersMod.PLAYER_SHOP_SCREEN_HANDLER, syncId);
        // Checks that the given inventory has at least 33 slots before any slot refers into it.
        method_17359(inventory, SHOP_SIZE);
        this.inventory = inventory;
        // The inventory is told that this player has opened it.
        inventory.method_5435(playerInventory.field_7546);

        // Templates: clicking stamps a copy of the cursor stack, count included, so "16 coal for
        // 3 diamonds" is set by stamping 16 coal and 3 diamonds. They never hold real items.
        this.method_7621(new StampSlot(inventory, DISPLAY_SLOT, 8, 32));
        this.method_7621(new StampSlot(inventory, PRICE_SLOT, 44, 32));

        // Stock, three rows of nine.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Index example: row 1, col 0 maps to shop slot 2 + 9 = 11, drawn at (8, 82).
                this.method_7621(new class_1735(inventory, STOCK_START + col + row * 9, 8 + col * 18, 64 + row * 18));
            }
        }

        // Profit: payments land here and can only be taken out.
        for (int i = 0; i < 4; i++) {
            // Each profit slot is its own anonymous slot that accepts nothing. Taking items out
            // still works, since only insertion is refused.
            this.method_7621(new class_1735(inventory, PROFIT_START + i, 98 + i * 18, 32) {
                @Override
                public boolean method_7680(class_1799 stack) { return false; }
            });
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 9–35 form the main rows, becoming handler slots 33–59.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 132 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Player indices 0–8 are the hotbar, becoming handler slots 60–68.
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 190));
        }
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Every other index, outside clicks included, goes to the normal click handling.
        if (slotIndex != DISPLAY_SLOT && slotIndex != PRICE_SLOT) {
            super.method_7593(slotIndex, button, actionType, player);
            return;
        }
        // Only a plain click stamps; every other action on a template is ignored.
        if (actionType != class_1713.field_7790) return;
        // Handler index and shop index are the same here, so slot 0 or 1 is the template itself.
        class_1735 slot = this.field_7761.get(slotIndex);
        class_1799 cursor = this.method_34255();
        if (cursor.method_7960()) {
            // An empty cursor clears the template.
            slot.method_53512(class_1799.field_8037);
        } else {
            // The stamp is a copy, so the cursor keeps its items and nothing leaves the player.
            class_1799 stamp = cursor.method_7972();
            // Right-click stamps a single item.
            if (button == 1) stamp.method_7939(1);
            slot.method_53512(stamp);
        }
        // Marking the slot changed saves the shop and lets the new template sync.
        slot.method_7668();
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        // Templates hold copies, so there is nothing to move out of them.
        if (invSlot == DISPLAY_SLOT || invSlot == PRICE_SLOT) return class_1799.field_8037;
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();
            // Slot example: shift-clicking stock slot 5 tries player slots 33–68, starting from 68
            // because the last argument is true.
            if (invSlot < SHOP_SIZE) {
                // Stock and profit go to the player, filling from the end.
                if (!this.method_7616(originalStack, SHOP_SIZE, this.field_7761.size(), true)) return class_1799.field_8037;
            } else {
                // The player's items only go into stock.
                if (!this.method_7616(originalStack, STOCK_START, PROFIT_START, false)) return class_1799.field_8037;
            }
            // method_7616 shrinks originalStack by whatever it moved. An emptied slot is cleared,
            // and a partial move just marks the slot changed.
            if (originalStack.method_7960()) slot.method_53512(class_1799.field_8037);
            else slot.method_7668();
        }
        // The result is the stack as it was before the move, or empty when nothing could move.
        return newStack;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // On the server this asks the shop entity whether the player may still use it. That check
        // decides when the screen closes.
        return this.inventory.method_5443(player);
    }

    /**
     * A template slot: nothing can be put in or taken out by the usual means, only stamped through
     * method_7593.
     */
    static class StampSlot extends class_1735 {
        StampSlot(class_1263 inventory, int index, int x, int y) {
            super(inventory, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) { return false; }

        /**
         * Together with method_7680 returning false, this keeps normal clicks and drags from
         * moving anything in or out.
         */
        @Override
        public boolean method_7674(class_1657 player) { return false; }
    }
}
