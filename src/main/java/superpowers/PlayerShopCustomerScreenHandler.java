/*
 * Runs the customer's purchase screen. The customer puts payment in the input slot, the output
 * slot shows how much product it buys, and taking the output charges the input and moves stock and
 * payment inside the shop. Slot 0 is the input, slot 1 the output, slots 2–28 the player's main
 * inventory and 29–37 the hotbar. The two-argument constructor leaves shop null, and every
 * shop-dependent method then does nothing.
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

public class PlayerShopCustomerScreenHandler extends class_1703 {
    private final PlayerShopBlockEntity shop;
    private final class_1263 input = new class_1277(1);
    private final class_1263 output = new class_1277(1);

    public PlayerShopCustomerScreenHandler(int syncId, class_1661 playerInv) {
        this(syncId, playerInv, null);
    }

    public PlayerShopCustomerScreenHandler(int syncId, class_1661 playerInv, PlayerShopBlockEntity shop) {
        super(SuperpowersMod.CUSTOMER_SCREEN_HANDLER, syncId);
        this.shop = shop;
        this.method_7621(new class_1735(input, 0, 48, 35) {
            // Any change to the input recomputes the offered output.
            @Override public void method_7668() { super.method_7668(); updateOutput(); }
        });
        this.method_7621(new class_1735(output, 0, 112, 35) {
            @Override public boolean method_7680(class_1799 stack) { return false; }
            // The shop is charged before the normal take handling runs.
            @Override public void method_7667(class_1657 player, class_1799 stack) {
                processPurchase(stack.method_7947());
                super.method_7667(player, stack);
            }
        });
        for (int i = 0; i < 3; ++i) for (int j = 0; j < 9; ++j) this.method_7621(new class_1735(playerInv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; ++i) this.method_7621(new class_1735(playerInv, i, 8 + i * 18, 142));
    }

    public void updateOutput() {
        if (shop == null) return;
        class_1799 coin = input.method_5438(0);
        class_1799 price = shop.method_5438(1);
        class_1799 product = shop.method_5438(0);

        if (coin.method_7960() || price.method_7960() || product.method_7960() || !class_1799.method_31577(coin, price)) {
            output.method_5447(0, class_1799.field_8037);
            return;
        }

        // For example, 20 payment items at a price of 3 affords 6 trades. With 4 stock units and a
        // product count of 16 whose maximum is 64, the stack limit also allows 4. That gives 4
        // trades and an output of 64.
        int affordableTrades = coin.method_7947() / price.method_7947();
        int availableTrades = shop.calculateAvailableStock(product);
        int maxTradesPossible = Math.min(affordableTrades, availableTrades);
        int maxTradesAllowedByStack = product.method_7914() / product.method_7947();
        int finalTrades = Math.min(maxTradesPossible, maxTradesAllowedByStack);

        if (finalTrades > 0) {
            class_1799 result = product.method_7972();
            result.method_7939(finalTrades * product.method_7947());
            output.method_5447(0, result);
        } else {
            output.method_5447(0, class_1799.field_8037);
        }
    }

    /**
     * Turns the taken count back into trades by integer division and removes trades × price from
     * the input stack. The same trade count then goes to processManualTrade. Slots 0 and 1 are
     * read again here, so they must still match what updateOutput used.
     */
    private void processPurchase(int amountTaken) {
        if (shop == null) return;
        class_1799 price = shop.method_5438(1);
        class_1799 product = shop.method_5438(0);
        int trades = amountTaken / product.method_7947();
        int cost = trades * price.method_7947();
        input.method_5438(0).method_7934(cost);
        shop.processManualTrade(product, price, trades);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // On the output slot only action type field_7790 with button 0 is handled, and every other
        // click there does nothing. All other slots keep the default handling.
        if (slotIndex != 1) { super.method_7593(slotIndex, button, actionType, player); return; }
        if (actionType == class_1713.field_7790 && button == 0) {
            class_1735 outputSlot = this.field_7761.get(1);
            if (!outputSlot.method_7681()) return;
            // Proceeding only with an empty cursor means a purchase is never merged into a held
            // stack.
            if (!this.method_34255().method_7960()) return;
            class_1799 productToGive = outputSlot.method_7677().method_7972();
            // The cursor gets the product, then method_7667 on the output runs processPurchase.
            // The slot is cleared before updateOutput recalculates from the reduced input.
            this.method_34254(productToGive);
            outputSlot.method_7667(player, productToGive);
            outputSlot.method_53512(class_1799.field_8037);
            updateOutput();
        }
    }

    /**
     * On close the input container goes to method_7607 for the player, so leftover payment is not
     * left in the screen.
     */
    @Override public void method_7595(class_1657 player) { super.method_7595(player); this.method_7607(player, input); }
    /**
     * Shift-moves out of the output are refused. From the input, items go to player slots 2–37,
     * filling from the end; from the player inventory, items go only into input slot 0.
     */
    @Override public class_1799 method_7601(class_1657 player, int invSlot) {
        if (invSlot == 1) return class_1799.field_8037;
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();
            if (invSlot == 0) {
                if (!this.method_7616(originalStack, 2, 38, true)) return class_1799.field_8037;
            } else {
                if (!this.method_7616(originalStack, 0, 1, false)) return class_1799.field_8037;
            }
            if (originalStack.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        }
        return newStack;
    }
    /**
     * The output slot is excluded from this merge check.
     */
    @Override public boolean method_7613(class_1799 stack, class_1735 slot) { return slot.field_7871 != output && super.method_7613(stack, slot); }
    @Override public boolean method_7597(class_1657 player) { return true; }
}
