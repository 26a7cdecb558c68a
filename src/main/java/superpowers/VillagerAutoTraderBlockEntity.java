/*
 * Block entity that runs the trading: slot 0 holds the villager item, slots 1 and 2 hold payment,
 * and slot 3 takes output. Each server tick builds or reuses a villager from slot 0's custom data
 * and picks the selected offer. It discounts that offer by nearby players' Hero of the Village
 * level and advances a timer while the inputs can pay and the output can take the result. At
 * MAX_TRADE_TIME it pays and fills slot 3; the index, timer and slots are saved and sent to
 * clients.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class VillagerAutoTraderBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    private final class_2371<class_1799> inventory = class_2371.method_10213(4, class_1799.field_8037);
    /**
     * Cleared by method_5447 on slot 0 and by method_11014, so the next getOrCreateVillager call
     * rebuilds it.
     */
    public class_1646 virtualVillager = null;
    public int selectedTradeIndex = 0;

    /**
     * Counts ticks of progress on the current trade; one trade runs when it reaches MAX_TRADE_TIME
     * (100).
     */
    public int tradeTimer = 0;
    public static final int MAX_TRADE_TIME = 100;

    public VillagerAutoTraderBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.VILLAGER_AUTO_TRADER_ENTITY, pos, state);
    }

    public class_2371<class_1799> getItems() {
        return inventory;
    }

    public class_1646 getOrCreateVillager(class_1937 world) {
        // Stays null while slot 0 is empty and nothing was built, which tick and the block's trade
        // cycling treat as no worker.
        if (virtualVillager == null && !method_5438(0).method_7960()) {
            virtualVillager = class_1299.field_6077.method_5883(world);

            // Villager data is stored in the installed item's custom data
            class_2487 nbt = method_5438(0).method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

            if (nbt.method_10545("villager_data")) {
                // Loads the saved villager compound into the new entity, which supplies its
                // offers; without that key the villager keeps its freshly created state.
                virtualVillager.method_5651(nbt.method_10562("villager_data"));
            }
            virtualVillager.method_5814(field_11867.method_10263() + 0.5, field_11867.method_10264(), field_11867.method_10260() + 0.5);
        }
        return virtualVillager;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, VillagerAutoTraderBlockEntity entity) {
        if (world.field_9236) return;

        class_1646 villager = entity.getOrCreateVillager(world);
        if (villager == null) return;

        class_1916 offers = villager.method_8264();
        if (offers.isEmpty()) return;

        // Clamps an out-of-range index, for example after the offer list got shorter, back to the
        // first offer.
        if (entity.selectedTradeIndex >= offers.size()) entity.selectedTradeIndex = 0;
        class_1914 activeTrade = offers.get(entity.selectedTradeIndex);

        // 1. EXTRACT HERO OF THE VILLAGE from nearby players
        int maxHeroLevel = 0;
        // The box is the block grown by 16 in every direction; amplifiers are 0-based, so
        // amplifier 0 counts as level 1.
        for (class_1657 p : world.method_18467(class_1657.class, new class_238(pos).method_1014(16.0))) {
            class_1293 effect = p.method_6112(class_1294.field_18980);
            if (effect != null) {
                maxHeroLevel = Math.max(maxHeroLevel, effect.method_5578() + 1);
            }
        }

        // 2. CALCULATE DISCOUNT (30% base + 6.25% per extra level)
        // The offer is reset before any discount is applied.
        activeTrade.method_19276();
        if (maxHeroLevel > 0) {
            // Level 1 gives 0.3 and level 3 gives 0.425. With a first cost of 20 items, level 3
            // takes floor(20 * 0.425) = 8 off as a negative special price.
            double discountMultiplier = 0.3 + (0.0625 * (maxHeroLevel - 1));
            int discount = (int) Math.floor(activeTrade.method_8246().method_7947() * discountMultiplier);
            activeTrade.method_8245(-discount);
        }

        // Progress runs only when slots 1 and 2 cover both costs and slot 3 can hold the whole
        // result.
        if (entity.canAffordTrade(activeTrade) && entity.canMergeOutput(3, activeTrade.method_8250())) {
            entity.tradeTimer++;

            // Every tenth tick saves and updates the block, so clients see progress without an
            // update on each tick.
            if (entity.tradeTimer % 10 == 0) {
                entity.method_5431();
                world.method_8413(pos, state, state, 3);
            }

            if (entity.tradeTimer >= MAX_TRADE_TIME) {
                entity.executeTrade(activeTrade);
                entity.tradeTimer = 0;

                world.method_8396(null, pos, class_3417.field_14627, class_3419.field_15245, 0.5f, 1.0f);
                entity.method_5431();
                world.method_8413(pos, state, state, 3);
            }
        } else {
            // Resetting only a nonzero timer avoids a save and block update on every idle tick.
            if (entity.tradeTimer > 0) {
                entity.tradeTimer = 0;
                entity.method_5431();
                world.method_8413(pos, state, state, 3);
            }
        }
    }

    private boolean canAffordTrade(class_1914 offer) {
        // Fetch the first cost and the optional second cost
        class_1799 cost1 = offer.method_19272();
        class_1799 cost2 = offer.method_8247();
        // The first cost must be met; an empty second cost counts as met.
        boolean hasCost1 = hasEnough(cost1);
        boolean hasCost2 = cost2.method_7960() || hasEnough(cost2);
        return hasCost1 && hasCost2;
    }

    private boolean hasEnough(class_1799 required) {
        int countFound = 0;
        // Counts matching items across both input slots, so a cost of 40 is met by 30 in slot 1
        // and 10 in slot 2.
        for (int i = 1; i <= 2; i++) { // Only check Inputs (Slots 1, 2)
            class_1799 slotStack = method_5438(i);
            if (slotStack.method_31574(required.method_7909())) {
                countFound += slotStack.method_7947();
            }
        }
        return countFound >= required.method_7947();
    } 

    private void executeTrade(class_1914 offer) {
        // Consume both costs from the input slots
        consumeItem(offer.method_19272());
        if (!offer.method_8247().method_7960()) {
            consumeItem(offer.method_8247());
        }

        class_1799 result = offer.method_8250().method_7972();
        class_1799 currentOutput = method_5438(3);

        if (currentOutput.method_7960()) {
            method_5447(3, result);
        } else {
            // No cap is applied here; tick calls this only after canMergeOutput confirmed the
            // merged count fits the stack limit.
            currentOutput.method_7933(result.method_7947());
        }
    }

    private void consumeItem(class_1799 required) {
        int amountNeeded = required.method_7947();
        for (int i = 1; i <= 2; i++) {
            class_1799 slotStack = method_5438(i);
            if (slotStack.method_31574(required.method_7909())) {
                // Takes from slot 1 first, then slot 2, and stops once the cost is covered.
                int toTake = Math.min(amountNeeded, slotStack.method_7947());
                slotStack.method_7934(toTake);
                amountNeeded -= toTake;
                if (amountNeeded <= 0) return;
            }
        }
    }

    private boolean canMergeOutput(int slot, class_1799 output) {
        class_1799 current = method_5438(slot);
        if (current.method_7960()) return true;
        if (!current.method_31574(output.method_7909())) return false;
        return current.method_7947() + output.method_7947() <= current.method_7914();
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // The down side exposes only output slot 3 and every other side exposes inputs 1 and 2, so
        // automation never reaches slot 0 through these sides.
        if (side == class_2350.field_11033) {
            return new int[] { 3 };
        }
        return new int[] { 1, 2 };
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        return slot == 1 || slot == 2;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        return slot == 3;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("trade_index", selectedTradeIndex);
        nbt.method_10569("trade_timer", tradeTimer);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        selectedTradeIndex = nbt.method_10550("trade_index");
        tradeTimer = nbt.method_10550("trade_timer");
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
        // Dropping the cached villager makes the next tick rebuild it from the loaded slot 0.
        virtualVillager = null;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        getItems().set(slot, stack);
        // Changing the villager item discards the cached villager and starts again at the first
        // trade with a zero timer.
        if (slot == 0) {
            virtualVillager = null;
            selectedTradeIndex = 0;
            tradeTimer = 0;
        }
        method_5431();
        // Only the server sends the block update, with flag 3, so clients resync the slot.
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    public @Nullable class_2596<class_2602> method_38235() {
        // Clients get this entity's data through an update packet built from method_16887, which
        // returns the full saved tag.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
