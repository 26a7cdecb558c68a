/*
 * Stores a player-run shop's 33-slot inventory together with its owner and shop name, and moves
 * stock and payment when a sale happens. Slot 0 holds the product template and slot 1 the price
 * template. Slots 2–28 hold stock and slots 29–32 collect payment. processTrade serves merchant
 * offers and processManualTrade serves the customer screen; each removes stock, deposits payment
 * and drops any payment that does not fit just above the block. Every state change ends in the
 * overridden method_5431, which on the server also sends a block update so clients see the current
 * name and stock.
 */
package superpowers;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1264;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

public class PlayerShopBlockEntity extends class_2586 implements class_1278, class_3908 {
    /**
     * Fixed at 33 slots. The slot ranges used below (0, 1, 2–28, 29–32) all assume this size, and
     * method_11014 recreates the list at the same size before loading.
     */
    public class_2371<class_1799> inventory = class_2371.method_10213(33, class_1799.field_8037);
    private UUID ownerUuid;
    private String ownerName = "Unknown";

    public PlayerShopBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.PLAYER_SHOP_ENTITY, pos, state);
    }

    public void setOwner(UUID uuid, String name) {
        this.ownerUuid = uuid;
        this.ownerName = name;
        this.method_5431();
    }

    public UUID getOwnerUuid() { return ownerUuid; }
    public String getOwnerName() { return ownerName; }

    /**
     * Returns false and changes nothing when stock covers less than one offer's worth. Otherwise
     * it deposits the offer's payment and removes one offer's worth of the sell item. The payment
     * goes whole into the first empty payment slot, or tops up matching slots that are not full,
     * in slot order. For example, 20 items into a slot holding 60 with a maximum of 64 moves 4 and
     * carries 16 on to the next slot.
     */
    public boolean processTrade(class_1914 offer) {
        class_1799 sellItem = offer.method_8250();
        if (calculateAvailableStock(sellItem) < 1) return false;
        class_1799 payment = offer.method_8246().method_7972();
        for (int i = 29; i <= 32; i++) {
            class_1799 pSlot = inventory.get(i);
            if (pSlot.method_7960()) {
                inventory.set(i, payment);
                // Resetting payment after handing its stack to the slot skips the overflow drop
                // below. It also keeps the stack now stored in the slot from being changed again.
                payment = class_1799.field_8037;
                break;
            } else if (class_1799.method_31577(pSlot, payment) && pSlot.method_7947() < pSlot.method_7914()) {
                int space = pSlot.method_7914() - pSlot.method_7947();
                int transfer = Math.min(space, payment.method_7947());
                pSlot.method_7933(transfer);
                payment.method_7934(transfer);
                if (payment.method_7960()) break;
            }
        }
        // The customer has already paid and taken the item, so payment that finds no room is
        // dropped at the shop rather than lost.
        if (!payment.method_7960() && this.field_11863 != null) {
            class_1264.method_5449(this.field_11863, this.field_11867.method_10263(), this.field_11867.method_10264() + 1, this.field_11867.method_10260(), payment);
        }
        // Stock is taken from the lowest matching stock slots first. The stock check at the top
        // ensures at least one full unit is present, so needed reaches 0.
        int needed = sellItem.method_7947();
        for (int i = 2; i <= 28 && needed > 0; i++) {
            class_1799 sSlot = inventory.get(i);
            if (!sSlot.method_7960() && class_1799.method_31577(sSlot, sellItem)) {
                int take = Math.min(needed, sSlot.method_7947());
                sSlot.method_7934(take);
                if (sSlot.method_7947() <= 0) inventory.set(i, class_1799.field_8037);
                needed -= take;
            }
        }
        this.method_5431();
        return true;
    }

    private String shopName = "My Shop";
    public String getShopName() { return shopName; }
    /**
     * Besides marking the entity changed, this pushes a block update so clients receive the new
     * name, which the renderer draws as the panel title.
     */
    public void setShopName(String name) {
        this.shopName = name;
        this.method_5431();
        
        // Force an immediate client update
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }
    @Override public int method_5439() { return inventory.size(); }
    @Override public boolean method_5442() { return inventory.stream().allMatch(class_1799::method_7960); }
    @Override public class_1799 method_5438(int slot) { return inventory.get(slot); }
    /**
     * The entity is marked changed only when something was actually removed.
     */
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(inventory, slot, amount);
        if (!result.method_7960()) method_5431();
        return result;
    }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(inventory, slot); }
    /**
     * The count is clamped after the stack is stored. Because the slot holds that same stack
     * object, the clamp applies to the slot contents.
     */
    @Override public void method_5447(int slot, class_1799 stack) {
        inventory.set(slot, stack);
        if (stack.method_7947() > method_5444()) stack.method_7939(method_5444());
        method_5431();
    }
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { inventory.clear(); }
    /**
     * The menu title always follows the current shop name.
     */
    @Override public class_2561 method_5476() { return class_2561.method_43470(shopName); }
    @Override public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new PlayerShopScreenHandler(syncId, playerInventory, this);
    }

    /**
     * The inventory is rebuilt empty before reading, so slots missing from the NBT become empty
     * instead of keeping earlier contents. Owner and name fields keep their current values when
     * their keys are absent.
     */
    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        inventory = class_2371.method_10213(33, class_1799.field_8037);
        class_1262.method_5429(nbt, inventory, registryLookup);
        if (nbt.method_10545("OwnerUUID")) this.ownerUuid = nbt.method_25926("OwnerUUID");
        if (nbt.method_10545("OwnerName")) this.ownerName = nbt.method_10558("OwnerName");
        if (nbt.method_10545("ShopName")) this.shopName = nbt.method_10558("ShopName");
    }

    /**
     * OwnerUUID is written only when an owner is set, which matches the key check on load. Both
     * names are always written.
     */
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, inventory, registryLookup);
        if (ownerUuid != null) nbt.method_25927("OwnerUUID", ownerUuid);
        nbt.method_10582("OwnerName", ownerName);
        nbt.method_10582("ShopName", shopName);
    }

    /**
     * Clients receive this entity's data through the packet built here and the tag returned by
     * method_16887. The renderer and customer screen read slots and the shop name from that data.
     */
    @Override public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return method_38244(registryLookup); }

    /**
     * Counts matching items across stock slots 2–28 and returns how many whole units of the
     * display's count that makes. For example, 50 matching items with a display count of 16 gives
     * 3. An empty display gives 0, and Math.max keeps the divisor at least 1.
     */
    public int calculateAvailableStock(class_1799 display) {
        if (display.method_7960()) return 0;
        int totalFound = 0;
        for (int i = 2; i <= 28; i++) {
            class_1799 stack = inventory.get(i);
            if (!stack.method_7960() && class_1799.method_31577(stack, display)) totalFound += stack.method_7947();
        }
        return totalFound / Math.max(1, display.method_7947());
    }

    /**
     * Removes amount × product count from stock and deposits amount × price count as payment.
     * Unlike processTrade it checks no stock itself, so amount must already be limited; the
     * customer screen caps it with calculateAvailableStock.
     */
    public void processManualTrade(class_1799 product, class_1799 price, int amount) {
        int needed = amount * product.method_7947();
        for (int i = 2; i <= 28 && needed > 0; i++) {
            class_1799 stack = inventory.get(i);
            if (!stack.method_7960() && class_1799.method_31577(stack, product)) {
                int take = Math.min(needed, stack.method_7947());
                stack.method_7934(take);
                if (stack.method_7960()) inventory.set(i, class_1799.field_8037);
                needed -= take;
            }
        }
        class_1799 payment = price.method_7972();
        // Payment is sized for all trades at once. For example, 3 trades at a price of 5 gives 15,
        // which can spread across several payment slots.
        payment.method_7939(amount * price.method_7947());
        for (int i = 29; i <= 32 && !payment.method_7960(); i++) {
            class_1799 slotStack = inventory.get(i);
            if (slotStack.method_7960()) {
                // An empty slot takes at most one maximum-size stack from payment, and the loop
                // continues while anything is left.
                inventory.set(i, payment.method_7971(payment.method_7914()));
            } else if (class_1799.method_31577(slotStack, payment)) {
                int canAdd = slotStack.method_7914() - slotStack.method_7947();
                int actualAdd = Math.min(canAdd, payment.method_7947());
                slotStack.method_7933(actualAdd);
                payment.method_7934(actualAdd);
            }
        }
        // Whatever does not fit into the four payment slots is dropped one block above the shop.
        if (!payment.method_7960() && this.field_11863 != null) {
            class_1264.method_5449(this.field_11863, this.field_11867.method_10263(), this.field_11867.method_10264() + 1, this.field_11867.method_10260(), payment);
        }
        method_5431();
    }

    /**
     * All changes pass through here. On the server a block update with flags 3 is sent, so clients
     * redraw with current stock and name.
     */
    @Override
    public void method_5431() {
        super.method_5431();
        // Sync data to client every time the shop state changes
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    /**
     * No slots are exposed to any side, and insertion and extraction both refuse, so automated
     * item transfer cannot reach stock or payment.
     */
    @Override public int[] method_5494(class_2350 side) { return new int[0]; }
    @Override public boolean method_5492(int slot, class_1799 stack, class_2350 dir) { return false; }
    @Override public boolean method_5493(int slot, class_1799 stack, class_2350 dir) { return false; }
}
