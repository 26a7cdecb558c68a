/*
 * Defines a horizontally facing block whose block entity holds item slots 0 to 3 and a farm_timer,
 * ticked through VillagerFarmerBlockEntity.tick. Players fill it by hand: a villager item,
 * re-tagged as a farmer, goes into slot 0, and one of four accepted item types goes into slot 1.
 * Empty-handed use takes back those inputs when sneaking, or otherwise collects slots 2 and 3.
 * Breaking the block writes the slots and the timer into the dropped item's custom data. Placing
 * that item reads them back into the new block entity, and the tooltip reads the same saved list.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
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
import net.minecraft.class_2769;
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

public class VillagerFarmerBlock extends class_2237 {
    /**
     * The codec builds the block from its settings through the constructor.
     */
    public static final MapCodec<VillagerFarmerBlock> CODEC = method_54094(VillagerFarmerBlock::new);
    public static final class_2753 FACING = class_2741.field_12481; 

    public VillagerFarmerBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state carries a FACING value so a state is complete before placement sets
        // it.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{FACING});
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) { 
        // FACING is set to the opposite of the direction the placement context reports.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153()); 
    }

    @Override 
    protected MapCodec<? extends class_2237> method_53969() { 
        return CODEC; 
    }

    @Override 
    public class_2586 method_10123(class_2338 pos, class_2680 state) { 
        return new VillagerFarmerBlockEntity(pos, state); 
    }

    @Override 
    public class_2464 method_9604(class_2680 state) { 
        return class_2464.field_11458; 
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Each tick is handed to VillagerFarmerBlockEntity.tick with the same world, position,
        // state and entity.
        return method_31618(type, SuperpowersMod.VILLAGER_FARMER_ENTITY,
                (tickWorld, tickPos, tickState, tickEntity) -> VillagerFarmerBlockEntity.tick(tickWorld, tickPos, tickState, tickEntity));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // There is always exactly one drop, the block item itself; its contents travel in its
        // custom data instead of spilling.
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);
        
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        if (blockEntity instanceof VillagerFarmerBlockEntity farmer) {
            // Without a world the registry lookup needed to write the items is unavailable, so the
            // stack drops with no custom data.
            if (farmer.method_10997() != null) {
                class_2487 customData = new class_2487();
                class_1262.method_5426(customData, farmer.getItems(), farmer.method_10997().method_30349());
                // farm_timer is saved beside the item list so that placing the stack resumes the
                // timer; method_9567 reads these same keys.
                customData.method_10569("farm_timer", farmer.farmTimer);
                dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
            }
        }
        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        class_2586 be = world.method_8321(pos);
        if (be instanceof VillagerFarmerBlockEntity farmer) {
            // A stack without custom data gives an empty compound here, so no slots load and
            // farm_timer reads 0.
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            class_1262.method_5429(nbt, farmer.getItems(), world.method_30349());
            farmer.farmTimer = nbt.method_10550("farm_timer");
            // The block entity is marked changed so the loaded contents are saved.
            farmer.method_5431();
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client returns at once; every change to the slots happens on the server.
        if (world.field_9236) return class_9062.field_47728; 

        class_2586 be = world.method_8321(pos);
        if (be instanceof VillagerFarmerBlockEntity farmer) {
            
            if (stack.method_7960()) {
                // Sneaking with an empty hand removes one input per use, slot 1 before slot 0.
                // When both are empty, control falls to the final return.
                if (player.method_5715()) {
                    if (!farmer.method_5438(1).method_7960()) {
                        // The player gets a copy and the slot is then cleared.
                        player.method_31548().method_7398(farmer.method_5438(1).method_7972());
                        farmer.method_5447(1, class_1799.field_8037);
                        world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1f, 1f);
                        return class_9062.field_47728;
                    } else if (!farmer.method_5438(0).method_7960()) {
                        player.method_31548().method_7398(farmer.method_5438(0).method_7972());
                        farmer.method_5447(0, class_1799.field_8037);
                        world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1f, 1f);
                        return class_9062.field_47728;
                    }
                } else {
                    // Without sneaking, slots 2 and 3 are both emptied in one use, and the sound
                    // plays once at pitch 1.5.
                    boolean harvested = false;
                    for (int i = 2; i <= 3; i++) {
                        if (!farmer.method_5438(i).method_7960()) {
                            player.method_31548().method_7398(farmer.method_5438(i).method_7972());
                            farmer.method_5447(i, class_1799.field_8037);
                            harvested = true;
                        }
                    }
                    if (harvested) {
                        world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1f, 1.5f);
                        return class_9062.field_47728;
                    } else {
                        // With nothing to collect, a grey notice is shown as an overlay message.
                        player.method_7353(class_2561.method_43470("§7No crops ready for harvest."), true);
                        return class_9062.field_47731; 
                    }
                }
            }
            
            else if (stack.method_31574(SuperpowersMod.UNBOUND_VILLAGER_ITEM) && farmer.method_5438(0).method_7960()) {
                // Reached only while slot 0 is free; a stack without villager_data falls to the
                // final return unchanged.
                class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                if (nbt.method_10545("villager_data")) {
                    class_2487 villData = nbt.method_10562("villager_data");
                    // The nested VillagerData profession is overwritten with minecraft:farmer and
                    // stored back. The result is then written onto a one-item copy, so the
                    // inserted villager always works as a farmer.
                    class_2487 vDataCore = villData.method_10562("VillagerData");
                    vDataCore.method_10582("profession", "minecraft:farmer");
                    villData.method_10566("VillagerData", vDataCore);
                    
                    class_1799 convertedVillager = stack.method_46651(1);
                    convertedVillager.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                    farmer.method_5447(0, convertedVillager);
                    // Creative players keep their stack; others lose one item.
                    if (!player.method_7337()) stack.method_7934(1);
                    world.method_8396(null, pos, class_3417.field_20673, class_3419.field_15245, 1f, 1f);
                    return class_9062.field_47728;
                }
            }

            else if ((stack.method_31574(class_1802.field_8317) || stack.method_31574(class_1802.field_8179) || stack.method_31574(class_1802.field_8567) || stack.method_31574(class_1802.field_8309)) && farmer.method_5438(1).method_7960()) {
                // Any of the four accepted item types fills slot 1 with a single item, but only
                // while that slot is empty.
                farmer.method_5447(1, stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_17611, class_3419.field_15245, 1f, 1f);
                return class_9062.field_47728;
            }
        }

        // Also reached when there is no farmer block entity or the held item is not accepted.
        return class_9062.field_47731; 
    }

    @Override
    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        super.method_9568(stack, context, tooltip, options);
        
        // Reads the same Items list that method_9560 writes, without building the stacks.
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        
        boolean hasFarmer = false;
        String seedName = "None";
        
        if (nbt.method_10545("Items")) {
            // Type 10 selects compound entries; the slot byte is masked with 255 so it reads as 0
            // to 255.
            class_2499 items = nbt.method_10554("Items", 10);
            for (int i = 0; i < items.size(); i++) {
                class_2487 itemNbt = items.method_10602(i);
                int slot = itemNbt.method_10571("Slot") & 255;
                
                if (slot == 0) {
                    hasFarmer = true;
                } else if (slot == 1) {
                    // Turns an id into a crop name: minecraft:wheat_seeds becomes wheat and then
                    // Wheat, and the plural carrots and potatoes become singular. The isEmpty
                    // check keeps substring away from an empty id.
                    String id = itemNbt.method_10558("id").replace("minecraft:", "").replace("_seeds", "");
                    if (id.equals("carrots")) id = "carrot";
                    if (id.equals("potatoes")) id = "potato";
                    if (!id.isEmpty()) seedName = id.substring(0, 1).toUpperCase() + id.substring(1);
                }
            }
        }

        // The tooltip always adds two lines, worker state first and crop type second.
        if (hasFarmer) {
            tooltip.add(class_2561.method_43470("§7Worker: §aFarmer Present"));
        } else {
            tooltip.add(class_2561.method_43470("§7Worker: §cEmpty"));
        }
        tooltip.add(class_2561.method_43470("§7Crop Type: §e" + seedName));
    }
}
