/*
 * Keeps a villager whose saved state lives inside the item in slot 0, as a hidden entity that
 * exists only in memory. getOrCreateVillager builds that villager from the item's custom data. The
 * static tick pins it over the block, levels it up from its experience, restocks its offers and
 * writes its state back into the item through syncVillagerToItem. Saving syncs first, so the
 * stored item always carries the current trades. Loading, or replacing slot 0, drops the cached
 * villager so it is rebuilt lazily from the item.
 */
package superpowers;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9306;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class VillagerTraderBlockEntity extends class_2586 implements ImplementedInventory {
    /**
     * Two slots: slot 0 holds the item carrying the villager data and slot 1 is read by the
     * renderer as the workstation.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(2, class_1799.field_8037);
    /**
     * Built lazily from slot 0 and reset to null whenever slot 0 changes or NBT is loaded, so it
     * never outlives the item it came from.
     */
    public class_1646 virtualVillager = null;
    /**
     * Which offer the renderer describes; it is reset to 0 when slot 0 changes, and the renderer
     * falls back to 0 when it is past the end of the list.
     */
    public int displayTradeIndex = 0;
    /**
     * Counts server ticks toward the next restock and is saved with the block, so a reload does
     * not restart the wait.
     */
    private int restockTimer = 0;
    /**
     * 2400 ticks, which is two minutes at 20 ticks per second.
     */
    private static final int RESTOCK_INTERVAL = 2400;

    public VillagerTraderBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.VILLAGER_TRADER_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() { return inventory; }

    /**
     * Returns null while slot 0 is empty; otherwise it builds the villager once and returns the
     * cached one on later calls.
     */
    public class_1646 getOrCreateVillager(class_1937 world) {
        if (virtualVillager == null && !method_5438(0).method_7960()) {
            virtualVillager = class_1299.field_6077.method_5883(world);

            class_1799 stack = this.method_5438(0);
            // Falls back to the component's default when the stack has no custom data, so an item
            // without villager data yields a fresh villager.
            class_9279 component = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
            class_2487 nbt = component.method_57461();

            // The villager's full NBT sits under "villager_data", the same key that
            // syncVillagerToItem writes.
            if (nbt.method_10545("villager_data")) virtualVillager.method_5651(nbt.method_10562("villager_data"));
            virtualVillager.method_5814(this.field_11867.method_10263() + 0.5, this.field_11867.method_10264() + 1.0, this.field_11867.method_10260() + 0.5);
            // The villager is never added to the world, so making it invulnerable is a guard that
            // costs nothing.
            virtualVillager.method_5684(true);

            // This runs on every rebuild, so it relies on the duplicate check inside
            // addMasterTrades.
            addMasterTrades(virtualVillager);
        }
        return virtualVillager;
    }

    /**
     * Adds three fixed token-priced offers to a level-5 villager of the
     * "superpowers_mod:gem_trader" profession, and does nothing for any other villager.
     */
    private static void addMasterTrades(class_1646 villager) {
        // Inject custom trades if this is a Master
        if (villager.method_7231().method_16925() == 5) {
            String profId = class_7923.field_41195.method_10221(villager.method_7231().method_16924()).toString();
            if (profId.equals("superpowers_mod:gem_trader")) {
                class_1916 offers = villager.method_8264();
                // The villager is treated as already having the extra offers if any offer sells
                // the item the second added offer sells. That stops repeat calls from stacking
                // copies.
                boolean hasEconomy = false;
                for (class_1914 offer : offers) {
                    if (offer.method_8250().method_31574(class_1802.field_22020)) {
                        hasEconomy = true;
                        break;
                    }
                }
                if (!hasEconomy) {
                    // Each offer takes tokens and gives one item, with 10, 5 and 3 maximum uses,
                    // 50, 100 and 50 merchant experience, and a 0 price multiplier.
                    offers.add(new class_1914(new class_9306(SuperpowersMod.ANCIENT_TOKEN, 2), new class_1799(class_1802.field_8477, 1), 10, 50, 0.0f));
                    offers.add(new class_1914(new class_9306(SuperpowersMod.ANCIENT_TOKEN, 10), new class_1799(class_1802.field_22020, 1), 5, 100, 0.0f));
                    offers.add(new class_1914(new class_9306(SuperpowersMod.ANCIENT_TOKEN, 5), new class_1799(class_1802.field_8367, 1), 3, 50, 0.0f));
                }
            }
        }
    }

    /**
     * Writes the villager's full current NBT back into the slot 0 item under "villager_data",
     * keeping any other custom data keys. The item, not the entity, is what persists and what the
     * client reads.
     */
    public void syncVillagerToItem() {
        if (virtualVillager != null && !method_5438(0).method_7960()) {
            class_2487 villagerNbt = new class_2487();
            virtualVillager.method_5647(villagerNbt);

            class_1799 stack = this.method_5438(0);
            class_9279 component = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
            class_2487 stackNbt = component.method_57461();

            stackNbt.method_10566("villager_data", villagerNbt);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(stackNbt));
        }
    }

    /**
     * Server-only driver that runs every tick for each trader block.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, VillagerTraderBlockEntity trader) {
        if (world.field_9236) return;

        // Rebuilds a villager dropped by a load or slot change as soon as there is an item to
        // build it from.
        if (trader.virtualVillager == null && !trader.method_5438(0).method_7960()) trader.getOrCreateVillager(world);

        if (trader.virtualVillager != null) {
            // Keep villager perfectly anchored in the block space
            trader.virtualVillager.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5);
            // Clears velocity so that no physics pushes it off the anchor between ticks.
            trader.virtualVillager.method_18800(0, 0, 0);

            // --- SERVER SIDE LEVELING ---
            int currentLevel = trader.virtualVillager.method_7231().method_16925();
            // Vanilla experience thresholds. For example, a level-2 villager with 75 experience
            // passes the 70 bar and is promoted to level 3 this tick.
            int xp = trader.virtualVillager.method_19269();

            boolean canLevelUp = false;
            if (currentLevel == 1 && xp >= 10) canLevelUp = true;
            else if (currentLevel == 2 && xp >= 70) canLevelUp = true;
            else if (currentLevel == 3 && xp >= 150) canLevelUp = true;
            else if (currentLevel == 4 && xp >= 250) canLevelUp = true;

            // One level per tick at most; a villager with enough experience for several levels
            // climbs one step per tick.
            if (canLevelUp && currentLevel < 5) {
                trader.virtualVillager.method_7195(trader.virtualVillager.method_7231().method_16920(currentLevel + 1));
                class_3852 prof = trader.virtualVillager.method_7231().method_16924();
                // Uses the vanilla per-profession trade table. A profession missing from it, such
                // as a modded one, still levels up but gains no offers here.
                Int2ObjectMap<class_3853.class_1652[]> tradeMap = class_3853.field_17067.get(prof);
                if (tradeMap != null) {
                    class_3853.class_1652[] factories = tradeMap.get(currentLevel + 1);
                    if (factories != null) {
                        List<class_3853.class_1652> factoryList = new ArrayList<>(Arrays.asList(factories));
                        // Shuffles a copy so the shared vanilla table is left untouched; up to two
                        // random level factories then add offers, and any null result is skipped.
                        Collections.shuffle(factoryList);
                        for (int i = 0; i < Math.min(2, factoryList.size()); i++) {
                            class_1914 offer = factoryList.get(i).method_7246(trader.virtualVillager, world.field_9229);
                            if (offer != null) trader.virtualVillager.method_8264().add(offer);
                        }
                    }
                }
                // Only a server world can spawn particles: here 10 particles, 1.5 blocks above the
                // base, spread 0.5 on each axis, at speed 0.1.
                if (world instanceof class_3218 sw) {
                    sw.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 1.5, pos.method_10260() + 0.5, 10, 0.5, 0.5, 0.5, 0.1);
                    sw.method_8396(null, pos, class_3417.field_14709, class_3419.field_15245, 1.0f, 1.0f);
                }
                // Runs after the level bump, so reaching level 5 adds the gem-trader offers in the
                // same tick.
                addMasterTrades(trader.virtualVillager);
                // Saves the new level and offers into the item at once, then marks the block dirty
                // so the chunk gets saved.
                trader.syncVillagerToItem();
                trader.method_5431();
            }

            // --- SERVER SIDE RESTOCK ---
            trader.restockTimer++;
            // Resets every offer's use count together once per interval; a villager with no offers
            // has nothing to sync.
            if (trader.restockTimer >= RESTOCK_INTERVAL) {
                trader.restockTimer = 0;
                if (!trader.virtualVillager.method_8264().isEmpty()) {
                    for (class_1914 offer : trader.virtualVillager.method_8264()) {
                        offer.method_19275();
                    }
                    trader.syncVillagerToItem();
                    trader.method_5431();
                }
            }

            // Syncs once a second of world time, so trades made between level-ups and restocks
            // reach the item and the chunk data.
            if (world.method_8510() % 20 == 0) {
                trader.syncVillagerToItem();
                trader.method_5431();
            }
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // Syncs before writing so the saved inventory holds the villager's latest state; the same
        // path builds the client update packet through method_16887.
        syncVillagerToItem();
        nbt.method_10569("display_trade_index", displayTradeIndex);
        nbt.method_10569("restock_timer", restockTimer);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // The inventory is cleared first so that a slot missing from the NBT comes back empty
        // rather than keeping its old stack.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
        this.displayTradeIndex = nbt.method_10550("display_trade_index");
        this.restockTimer = nbt.method_10550("restock_timer");
        // Dropping the cached villager forces a rebuild from the newly loaded item on the next
        // tick.
        this.virtualVillager = null;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        getItems().set(slot, stack);
        // A new villager item means a different villager, so the cached entity and the shown trade
        // index are thrown away.
        if (slot == 0) {
            virtualVillager = null;
            displayTradeIndex = 0;
        }
        method_5431();
        // On the server, flag 3 sends a block update, so clients get the new item data through the
        // update packet below.
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    /**
     * Client updates carry the same NBT as a save, which includes both inventory slots.
     */
    @Nullable
    @Override
    public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) { return this.method_38244(registryLookup); }
}
