/*
 * Block for the auto-trader: it holds a facing, creates the VillagerAutoTraderBlockEntity that
 * does the trading, and hands ticking to that entity's static tick. Breaking it drops one item
 * that carries the entity's slots and selected trade index as custom data, and placing that item
 * writes them back, so both sides must agree on the "trade_index" key and slot layout. Server-side
 * right-clicks install an unbound villager item, cycle trades or pull every item out, and the
 * tooltip reads saved slot 0 to name the worker's profession.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1836;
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;
import net.minecraft.class_9062;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class VillagerAutoTraderBlock extends class_2237 {
    /**
     * The codec builds the block from its settings alone, matching the one-argument constructor.
     */
    public static final MapCodec<VillagerAutoTraderBlock> CODEC = method_54094(VillagerAutoTraderBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public VillagerAutoTraderBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 ctx) {
        // The facing is the opposite of the placer's horizontal facing, so the front looks back at
        // the player.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new VillagerAutoTraderBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // Render with the block's model
        return class_2464.field_11458;
    }

    @Override
    public @Nullable <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The helper returns a ticker only when the requested type is the auto-trader entity type.
        return method_31618(type, SuperpowersMod.VILLAGER_AUTO_TRADER_ENTITY, (w, p, s, be) -> VillagerAutoTraderBlockEntity.tick(w, p, s, be));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);

        // Try to copy the inventory and selection data to the dropped item
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        // The world is required because writing the inventory uses its registry access; without
        // the entity or world, the plain item drops with no data.
        if (blockEntity instanceof VillagerAutoTraderBlockEntity autoTrader && autoTrader.method_10997() != null) {
            class_2487 nbt = new class_2487();
            class_1262.method_5426(nbt, autoTrader.getItems(), autoTrader.method_10997().method_30349());

            // Ensure the trade index is explicitly included in the tag bundle even if default
            nbt.method_10569("trade_index", autoTrader.selectedTradeIndex);

            // The tag goes into custom data, which is what placement and the tooltip both read
            // back.
            dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        }
        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (world.method_8321(pos) instanceof VillagerAutoTraderBlockEntity autoTrader) {
            // Restore data from the item's NBT
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

            // Map the saved slots back into the Auto-Trader's Inventory
            class_1262.method_5429(nbt, autoTrader.getItems(), world.method_30349());

            // Restore the selected trade index
            autoTrader.selectedTradeIndex = nbt.method_10550("trade_index");
            autoTrader.method_5431();
        }
    }

    // Empty hand: extract items or cycle trades; unbound villager item: install it
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client returns at once; slot changes, trade cycling and sounds happen only on the
        // server.
        if (world.field_9236) return class_9062.field_47728;

        if (world.method_8321(pos) instanceof VillagerAutoTraderBlockEntity autoTrader) {
            if (stack.method_7960()) {
                if (player.method_5715()) {
                    // Shift + Empty Hand: Extract ALL items
                    boolean extracted = false;
                    // Slots 0 to 3 are all emptied, including the villager item in slot 0, which
                    // through method_5447 also clears the cached villager, trade index and timer.
                    for (int i = 0; i < 4; i++) {
                        if (!autoTrader.method_5438(i).method_7960()) {
                            // A copy is handed to the player's inventory before the slot is
                            // cleared.
                            player.method_31548().method_7398(autoTrader.method_5438(i).method_7972());
                            autoTrader.method_5447(i, class_1799.field_8037);
                            extracted = true;
                        }
                    }
                    // If every slot was already empty, control falls through to the pass result at
                    // the end of the empty-hand branch.
                    if (extracted) {
                        world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f);
                        return class_9062.field_47728;
                    }
                } else {
                    // Regular Empty Hand: Only cycle trades if a villager is ACTUALLY INSTALLED
                    if (!autoTrader.method_5438(0).method_7960()) {
                        class_1646 villager = autoTrader.getOrCreateVillager(world);
                        if (villager != null && !villager.method_8264().isEmpty()) {
                            // The index wraps to 0 after the last offer: with 3 offers, index 2
                            // becomes 3 and is reset to 0.
                            autoTrader.selectedTradeIndex++;
                            if (autoTrader.selectedTradeIndex >= villager.method_8264().size()) {
                                autoTrader.selectedTradeIndex = 0;
                            }
                            // The timer restarts, so progress on the previous trade does not carry
                            // over to the new one.
                            autoTrader.tradeTimer = 0;
                            autoTrader.method_5431();
                            // A block update with flag 3 sends the new index to clients.
                            world.method_8413(pos, state, state, 3);
                            world.method_8396(null, pos, class_3417.field_15015.comp_349(), class_3419.field_15245, 0.5f, 1.5f);
                            return class_9062.field_47728;
                        }
                    }
                }
                return class_9062.field_47731;
            } else if (stack.method_31574(SuperpowersMod.UNBOUND_VILLAGER_ITEM)) {
                // USE UNBOUND ITEM
                if (autoTrader.method_5438(0).method_7960()) {
                    // A one-item copy is installed, so a stacked hand gives exactly one villager.
                    autoTrader.method_5447(0, stack.method_46651(1));
                    if (!player.method_7337()) {
                        stack.method_7934(1);
                    }
                    world.method_8396(null, pos, class_3417.field_14815, class_3419.field_15245, 1.0f, 1.0f);
                    return class_9062.field_47728;
                }
            }
            return class_9062.field_47731;
        }
        return class_9062.field_47731;
    }

    @Override
    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        super.method_9568(stack, context, tooltip, options);

        // Peek into the NBT tag to see if we saved items
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

        boolean hasVillager = false;
        String professionName = "Unemployed";

        if (nbt.method_10545("Items")) {
            class_2499 items = nbt.method_10554("Items", 10);

            for (int i = 0; i < items.size(); i++) {
                class_2487 itemNbt = items.method_10602(i);
                // The slot byte is masked with 255 to read it unsigned, so a stored -1 reads as
                // 255.
                int slot = itemNbt.method_10571("Slot") & 255;

                // Slot 0 holds the installed villager item
                if (slot == 0) {
                    hasVillager = true;
                    if (itemNbt.method_10545("components")) {
                        class_2487 components = itemNbt.method_10562("components");
                        if (components.method_10545("minecraft:custom_data")) {
                            class_2487 customData = components.method_10562("minecraft:custom_data");
                            // The profession is read from the installed item's own custom data
                            // under villager_data and then VillagerData; any missing level leaves
                            // the name Unemployed.
                            if (customData.method_10545("villager_data") && customData.method_10562("villager_data").method_10545("VillagerData")) {
                                String rawProf = customData.method_10562("villager_data").method_10562("VillagerData").method_10558("profession");
                                rawProf = rawProf.replace("minecraft:", "");
                                if (!rawProf.isEmpty() && !rawProf.equals("none")) {
                                    // Strips the namespace and capitalizes the first letter, so
                                    // "minecraft:farmer" shows as "Farmer"; an empty or "none"
                                    // value keeps Unemployed.
                                    professionName = rawProf.substring(0, 1).toUpperCase() + rawProf.substring(1);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (hasVillager) {
            tooltip.add(class_2561.method_43470("§7Worker: §aPresent"));
            tooltip.add(class_2561.method_43470("§7Type: §eAutomated " + professionName));
        } else {
            tooltip.add(class_2561.method_43470("§7Worker: §cEmpty"));
        }
    }
}
