/*
 * Implements a placeable block that keeps a villager item and a workstation in a two-slot block
 * entity, and lets players trade with, retrain or extract that villager. Clicks are split between
 * two handlers. The item handler inserts the villager item, assigns or re-rolls a profession from
 * a workstation, or cycles a librarian's shown trade. For an empty hand it falls through to the
 * no-item handler, which opens trading or, when sneaking, pulls out the workstation and then the
 * villager. Both handlers act only on the server and use the block entity's getOrCreateVillager
 * and syncVillagerToItem, so changes to the live villager are written back into the slot-0 item.
 * Breaking the block saves the inventory into the dropped item's custom data; placement reads it
 * back and the tooltip summarizes it.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1836;
import net.minecraft.class_1914;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_7923;
import net.minecraft.class_8567;
import net.minecraft.class_9062;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

import superpowers.quest.QuestChecker;

/**
 * Slot 0 of the block entity holds the villager item and slot 1 holds the workstation; every
 * handler below relies on that layout.
 */
public class VillagerTraderBlock extends class_2237 {
    /**
     * The codec rebuilds the block through the settings constructor, so that constructor must stay
     * the only one the codec needs.
     */
    public static final MapCodec<VillagerTraderBlock> CODEC = class_2237.method_54094(VillagerTraderBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public VillagerTraderBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north, so a block created without placement context, such as by
        // the codec or a command, still has a valid FACING value.
        this.method_9590(this.method_9564().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    /**
     * FACING must be registered here, or the calls that set it on the default and placement states
     * would fail because the property does not exist.
     */
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }
    /**
     * The block faces the opposite of the placer's horizontal facing, so its front points back
     * toward the player.
     */
    @Nullable @Override public class_2680 method_9605(class_1750 ctx) { return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153()); }
    /**
     * Each placed block gets its own VillagerTraderBlockEntity, which owns the two slots and the
     * cached villager.
     */
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new VillagerTraderBlockEntity(pos, state); }
    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    /**
     * The ticker is returned only when the requested type is
     * SuperpowersMod.VILLAGER_TRADER_ENTITY; for any other type the helper yields null and nothing
     * ticks.
     */
    @Override @Nullable public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) { return method_31618(type, SuperpowersMod.VILLAGER_TRADER_ENTITY, (w, p, s, be) -> VillagerTraderBlockEntity.tick(w, p, s, be)); }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // Exactly one stack is always dropped: the block itself, with contents attached when the
        // block entity is available.
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);

        // The world check guards the registry lookup on the next lines; without a world the block
        // drops bare and its contents are not saved into it.
        if (blockEntity instanceof VillagerTraderBlockEntity trader && trader.method_10997() != null) {
            // Syncing first writes the live villager's current profession and trades into the
            // slot-0 item, so the saved copy is not stale.
            trader.syncVillagerToItem();
            class_2487 customData = new class_2487();
            class_1262.method_5426(customData, trader.getItems(), trader.method_10997().method_30349());
            // The inventory goes into the item's custom data component, the same place method_9567
            // and the tooltip read it from.
            dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
        }
        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (world.method_8321(pos) instanceof VillagerTraderBlockEntity trader) {
            // An item without custom data yields the empty default component, so method_5429 gets
            // an empty compound and the slots are left as they were.
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            class_1262.method_5429(nbt, trader.getItems(), world.method_30349());
            // Marking the block entity dirty makes the restored slots persist with the chunk.
            trader.method_5431();
        }
    }

    /**
     * Maps a workstation item to a profession id string; any item not listed returns null, which
     * the caller treats as not a workstation. The last entry maps the mod's DNA extractor to the
     * mod's own profession id.
     */
    private String getProfessionFromItem(class_1792 item) {
        if (item == net.minecraft.class_1802.field_17530) return "minecraft:farmer";
        if (item == net.minecraft.class_1802.field_16312) return "minecraft:librarian";
        if (item == net.minecraft.class_1802.field_16310) return "minecraft:fletcher";
        if (item == net.minecraft.class_1802.field_16308) return "minecraft:toolsmith";
        if (item == net.minecraft.class_1802.field_16311) return "minecraft:weaponsmith";
        if (item == net.minecraft.class_1802.field_16306) return "minecraft:armorer";
        if (item == net.minecraft.class_1802.field_16309) return "minecraft:butcher";
        if (item == net.minecraft.class_1802.field_8740) return "minecraft:cleric";
        if (item == net.minecraft.class_1802.field_8772) return "minecraft:shepherd";
        if (item == net.minecraft.class_1802.field_16307) return "minecraft:fisherman";
        if (item == net.minecraft.class_1802.field_8638) return "minecraft:leatherworker";
        if (item == net.minecraft.class_1802.field_16313) return "minecraft:cartographer";
        if (item == net.minecraft.class_1802.field_16305) return "minecraft:mason";
        if (item == SuperpowersMod.DNA_EXTRACTOR) return "superpowers_mod:gem_trader";
        return null;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client reports success without changing anything; all inventory and villager changes
        // happen on the server.
        if (world.field_9236) return class_1269.field_5812;

        if (world.method_8321(pos) instanceof VillagerTraderBlockEntity trader && player.method_6047().method_7960()) {

            // Empty Hand + Sneaking = Extract Workstation, THEN Worker
            if (player.method_5715()) {
                // The workstation in slot 1 is always removed before the villager, so a
                // sneak-click with both present takes only the workstation.
                if (!trader.method_5438(1).method_7960()) {
                    class_1646 villager = trader.getOrCreateVillager(world);
                    // A villager with zero experience loses its profession along with the
                    // workstation: it goes back to none at level 1 with no offers. A villager with
                    // experience keeps its job and trades.
                    if (villager != null && villager.method_19269() == 0) {
                        class_3852 noneProf = class_7923.field_41195.method_10223(class_2960.method_12829("minecraft:none"));
                        villager.method_7195(villager.method_7231().method_16921(noneProf).method_16920(1));
                        villager.method_8264().clear();
                        trader.syncVillagerToItem();
                    }
                    // A copy goes to the player's inventory before the slot is emptied, because
                    // clearing the slot first would leave nothing to copy.
                    player.method_31548().method_7398(trader.method_5438(1).method_7972());
                    trader.method_5447(1, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f);
                    return class_1269.field_5812;
                }
                if (!trader.method_5438(0).method_7960()) {
                    // The villager's state is synced into the slot-0 item before it is handed
                    // over, so the extracted item carries the latest trades.
                    trader.syncVillagerToItem();
                    player.method_31548().method_7398(trader.method_5438(0).method_7972());
                    trader.method_5447(0, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f);
                    return class_1269.field_5812;
                }
            }
            // Empty Hand + Normal Right-Click = Trade
            else {
                if (!trader.method_5438(0).method_7960()) {
                    class_1646 villager = trader.getOrCreateVillager(world);
                    if (villager != null) {
                        // A villager with no offers gets only an action-bar message; no trade
                        // screen opens and the quest is not credited.
                        if (villager.method_8264().isEmpty()) {
                            player.method_7353(class_2561.method_43470("§cThis villager has no trades! (Insert a workstation first)"), true);
                        } else {
                            class_1293 heroEffect = player.method_6112(class_1294.field_18980);
                            // The effect amplifier starts at zero, so amplifier 0 gives heroLevel
                            // 1, and no effect gives 0.
                            int heroLevel = heroEffect != null ? heroEffect.method_5578() + 1 : 0;
                            for (class_1914 offer : villager.method_8264()) {
                                // Each opening first clears the offer's special price; otherwise
                                // discounts from earlier openings would pile up on top of each
                                // other.
                                offer.method_19276();
                                if (heroLevel > 0) {
                                    // Worked example: heroLevel 1 gives 0.30, and a first buy item
                                    // of 20 gives floor(6.0) = 6 off. heroLevel 3 gives 0.30 +
                                    // 0.125 = 0.425, and 20 × 0.425 = 8.5, which floors to 8 off.
                                    double discountMultiplier = 0.30 + (0.0625 * (heroLevel - 1));
                                    int discount = (int) Math.floor(offer.method_8246().method_7947() * discountMultiplier);
                                    offer.method_8245(-discount);
                                }
                            }
                            // Quest: using any villager trader counts as a trade.
                            // Fires regardless of hero discount.
                            if (player instanceof net.minecraft.class_3222 spTrader) {
                                superpowers.quest.QuestChecker.creditEvent(spTrader, "trader:use");
                            }
                            // Setting the player as customer before sending offers ties the trade
                            // screen's transactions to this villager.
                            villager.method_8259(player);
                            villager.method_17449(player, villager.method_5476(), villager.method_7231().method_16925());
                        }
                        return class_1269.field_5812;
                    }
                }
            }
        }
        return class_1269.field_5811;
    }

      @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Client calls report success only; the real handling runs on the server.
        if (world.field_9236) return class_9062.field_47728;
        // An empty hand falls through so that method_55766 handles trading and extraction.
        if (stack.method_7960()) return class_9062.field_47731;

        if (world.method_8321(pos) instanceof VillagerTraderBlockEntity trader) {

            // The villager item is accepted only into an empty slot 0; a second one is not
            // inserted and falls through the later checks.
            if (stack.method_31574(SuperpowersMod.UNBOUND_VILLAGER_ITEM) && trader.method_5438(0).method_7960()) {
                // The copied stack has a count of 1, so only one item enters the slot; players in
                // creative mode keep their stack unchanged.
                trader.method_5447(0, stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14815, class_3419.field_15245, 1.0f, 1.0f);
                return class_9062.field_47728;
            }
            else if (stack.method_31574(net.minecraft.class_1802.field_8529) && !trader.method_5438(0).method_7960()) {
                class_1646 villager = trader.getOrCreateVillager(world);
                if (villager != null) {
                    // The profession id is read from the registry as a full namespaced string,
                    // such as "minecraft:librarian", so it can be compared with the ids from
                    // getProfessionFromItem.
                    String currentProfession = class_7923.field_41195.method_10221(villager.method_7231().method_16924()).toString();
                    if (currentProfession.equals("minecraft:librarian")) {
                        // The recipe count is read from the stored slot-0 item, not from the live
                        // villager, so the librarian case depends on the item having been synced.
                        class_2487 stackNbt = trader.method_5438(0).method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                        if (stackNbt.method_10545("villager_data") && stackNbt.method_10562("villager_data").method_10545("Offers")) {
                            class_2487 offers = stackNbt.method_10562("villager_data").method_10562("Offers");
                            if (offers.method_10545("Recipes")) {
                                int totalTrades = offers.method_10554("Recipes", 10).size();
                                if (totalTrades > 0) {
                                    trader.displayTradeIndex++;
                                    // displayTradeIndex wraps around. With 3 recipes, index 2
                                    // becomes 3 and is reset to 0, so clicks cycle 0, 1, 2, 0.
                                    if (trader.displayTradeIndex >= totalTrades) trader.displayTradeIndex = 0;
                                    trader.method_5431();
                                    // Re-sending the unchanged block state pushes the updated
                                    // index to clients so the display can refresh.
                                    world.method_8413(pos, state, state, 3);
                                    world.method_8396(null, pos, class_3417.field_15015.comp_349(), class_3419.field_15245, 0.5f, 1.4f);
                                    return class_9062.field_47728;
                                }
                            }
                        }
                    }
                }
            }

            // This branch runs when neither branch above returned, which includes a villager item
            // offered to an occupied slot 0, or a librarian item on a non-librarian.
            String professionId = getProfessionFromItem(stack.method_7909());
            if (professionId != null && !trader.method_5438(0).method_7960()) {
                class_1646 villager = trader.getOrCreateVillager(world);
                if (villager != null) {

                    // "Same workstation" means slot 1 already holds this item type; in that case
                    // nothing is swapped or consumed.
                    boolean isSameWorkstation = !trader.method_5438(1).method_7960() && trader.method_5438(1).method_31574(stack.method_7909());
                    String currentProfession = class_7923.field_41195.method_10221(villager.method_7231().method_16924()).toString();

                    // VIRGIN CASE
                    if (villager.method_19269() == 0) {
                        if (!isSameWorkstation) {
                            // A different workstation already in slot 1 is given back to the
                            // player before the new one replaces it, so it is not lost.
                            if (!trader.method_5438(1).method_7960()) player.method_31548().method_7398(trader.method_5438(1).method_7972());
                            trader.method_5447(1, stack.method_46651(1));
                            if (!player.method_7337()) stack.method_7934(1);
                        }

                        class_3852 newProf = class_7923.field_41195.method_10223(class_2960.method_12829(professionId));
                        villager.method_7195(villager.method_7231().method_16921(newProf).method_16920(1));

                        villager.method_8264().clear();
                        // Professions with no entry in the trade table get a null map and end up
                        // with no offers, which the trade click later reports as "no trades".
                        Int2ObjectMap<class_3853.class_1652[]> tradeMap = class_3853.field_17067.get(newProf);
                        if (tradeMap != null) {
                            class_3853.class_1652[] factories = tradeMap.get(1);
                            if (factories != null) {
                                List<class_3853.class_1652> factoryList = new ArrayList<>(Arrays.asList(factories));
                                // After shuffling, at most the first two level-1 trade factories
                                // are used. A profession with one factory yields one offer, and
                                // factories that return null add nothing.
                                Collections.shuffle(factoryList);
                                for (int i = 0; i < Math.min(2, factoryList.size()); i++) {
                                    class_1914 offer = factoryList.get(i).method_7246(villager, world.field_9229);
                                    if (offer != null) villager.method_8264().add(offer);
                                }
                            }
                        }

                        // Syncing before marking dirty stores the new profession and offers in the
                        // slot-0 item, which drops and the tooltip read.
                        trader.syncVillagerToItem();
                        trader.method_5431();
                        world.method_8413(pos, state, state, 3);
                        world.method_8396(null, pos, class_3417.field_14627, class_3419.field_15245, 1.0f, 1.0f);
                        player.method_7353(class_2561.method_43470(isSameWorkstation ? "§eTrades Re-rolled!" : "§aProfession updated!"), true);
                        return class_9062.field_47728;
                    }

                    // NON-VIRGIN CASE
                    if (currentProfession.equals(professionId)) {
                        if (!isSameWorkstation) {
                            if (!trader.method_5438(1).method_7960()) player.method_31548().method_7398(trader.method_5438(1).method_7972());
                            trader.method_5447(1, stack.method_46651(1));
                            if (!player.method_7337()) stack.method_7934(1);
                        }
                        world.method_8396(null, pos, class_3417.field_14667, class_3419.field_15245, 1.0f, 1.0f);
                        player.method_7353(class_2561.method_43470("§aWorkstation replaced!"), true);
                        return class_9062.field_47728;
                    } else {
                        // A mismatched workstation is refused with a message naming the current
                        // profession, its namespace trimmed only if it is "minecraft:".
                        player.method_7353(class_2561.method_43470("§cThis villager is permanently locked as a " + currentProfession.replace("minecraft:", "") + "!"), true);
                        return class_9062.field_47733;
                    }
                }
            }
        }
        // Anything not handled above, including non-workstation items, falls through the same way
        // an empty hand does.
        return class_9062.field_47731;
    }

    @Override
    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        super.method_9568(stack, context, tooltip, options);

        // The tooltip reads the same custom data written by method_9560, so a block item that was
        // never placed or broken shows "Worker: Empty".
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        boolean hasVillager = false;
        String professionName = "Unemployed";
        String workstationName = "None";

        if (nbt.method_10545("Items")) {
            class_2499 items = nbt.method_10554("Items", 10);
            for (int i = 0; i < items.size(); i++) {
                class_2487 itemNbt = items.method_10602(i);
                // The slot byte is masked with 255 so it reads as an unsigned value from 0 to 255.
                int slot = itemNbt.method_10571("Slot") & 255;

                if (slot == 0) {
                    // An entry in slot 0 counts as present even if its profession data is missing;
                    // the job then stays "Unemployed".
                    hasVillager = true;
                    if (itemNbt.method_10545("components")) {
                        class_2487 components = itemNbt.method_10562("components");
                        if (components.method_10545("minecraft:custom_data")) {
                            class_2487 customData = components.method_10562("minecraft:custom_data");
                            if (customData.method_10545("villager_data") && customData.method_10562("villager_data").method_10545("VillagerData")) {
                                String rawProf = customData.method_10562("villager_data").method_10562("VillagerData").method_10558("profession").replace("minecraft:", "");
                                if (!rawProf.isEmpty() && !rawProf.equals("none")) {
                                    // Only the first letter is capitalized: "minecraft:librarian"
                                    // becomes "Librarian". An id outside the minecraft namespace
                                    // keeps its own prefix.
                                    professionName = rawProf.substring(0, 1).toUpperCase() + rawProf.substring(1);
                                }
                            }
                        }
                    }
                }
                else if (slot == 1) {
                    // Underscores become spaces before capitalization, so
                    // "minecraft:smithing_table" becomes "smithing table".
                    String rawId = itemNbt.method_10558("id").replace("minecraft:", "").replace("_", " ");
                    if (!rawId.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        boolean nextUpper = true;
                        // Each letter after a space is capitalized, turning "smithing table" into
                        // "Smithing Table".
                        for (char c : rawId.toCharArray()) {
                            if (c == ' ') { nextUpper = true; sb.append(c); }
                            else if (nextUpper) { sb.append(Character.toUpperCase(c)); nextUpper = false; }
                            else { sb.append(c); }
                        }
                        workstationName = sb.toString();
                    }
                }
            }
        }

        // Job and station lines appear only when a worker is present; otherwise a single line
        // reports the block as empty.
        if (hasVillager) {
            tooltip.add(class_2561.method_43470("§7Worker: §aPresent"));
            tooltip.add(class_2561.method_43470("§7Job: §e" + professionName));
            tooltip.add(class_2561.method_43470("§7Station: §b" + workstationName));
        } else {
            tooltip.add(class_2561.method_43470("§7Worker: §cEmpty"));
        }
    }
}
