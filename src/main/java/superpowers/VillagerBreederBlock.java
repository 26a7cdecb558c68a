/*
 * Defines the breeder block. It keeps a facing, creates a VillagerBreederBlockEntity, and ticks it
 * through that class's static tick, which returns at once on the client. Breaking the block stores
 * the inventory and breed progress on the single dropped item, and placing that item writes them
 * back, so contents travel with the block. Right-clicks on the server move stacks in and out of
 * the entity's slots: 0 and 1 for parents, 2 for food and 3 for the baby. Every change marks the
 * entity dirty and sends a block update so clients see the new contents.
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
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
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

public class VillagerBreederBlock extends class_2237 {
    public static final MapCodec<VillagerBreederBlock> CODEC = method_54094(VillagerBreederBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public VillagerBreederBlock(class_4970.class_2251 settings) {
        super(settings);
        // Sets the default facing used until placement chooses one.
        method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Placement uses the opposite of the horizontal direction the context reports, turning the
        // block's front back toward the placer.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new VillagerBreederBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 returns the ticker only when the requested type is the breeder's registered
        // type. Any other type gets null, so mismatched entities are not ticked.
        return method_31618(type, SuperpowersMod.VILLAGER_BREEDER_ENTITY,
                (world1, pos, state1, blockEntity) -> VillagerBreederBlockEntity.tick(world1, pos, state1, blockEntity));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The overridden list always holds exactly one block item. Any contents ride inside it
        // instead of spilling as separate stacks.
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);

        // If the loot context carries no breeder entity, or the entity has no world to supply the
        // registry lookup, the item drops with no stored data.
        if (blockEntity instanceof VillagerBreederBlockEntity breeder && breeder.method_10997() != null) {
            class_2487 customData = new class_2487();
            class_1262.method_5426(customData, breeder.getItems(), breeder.method_10997().method_30349());
            // Saved alongside the inventory so a half-finished breeding cycle resumes once the
            // block is placed again.
            customData.method_10569("breed_progress", breeder.breedProgress);
            dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
        }
        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        class_2586 be = world.method_8321(pos);
        if (be instanceof VillagerBreederBlockEntity breeder) {
            // A stack without custom data gives an empty compound, so no slots are filled and
            // progress reads back as 0.
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            class_1262.method_5429(nbt, breeder.getItems(), world.method_30349());
            breeder.breedProgress = nbt.method_10550("breed_progress");
            // Marked dirty so the restored contents are saved with the chunk.
            breeder.method_5431();
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client returns without changing anything. All inventory changes happen on the server
        // and reach clients through the block updates below.
        if (world.field_9236) return class_9062.field_47728;

        class_2586 be = world.method_8321(pos);
        if (be instanceof VillagerBreederBlockEntity breeder) {

            // HAND EXTRACTION
            if (stack.method_7960()) {
                // An empty hand never deposits anything: sneaking takes a parent out, and a plain
                // click takes the baby.
                if (player.method_5715()) {
                    // SHIFT CLICK: Extract Parent Villagers
                    if (!breeder.method_5438(1).method_7960()) {
                        // The copy is handed to the player after the slot is cleared, so the
                        // player's stack and the emptied slot never share an object.
                        class_1799 parent = breeder.method_5438(1).method_7972();
                        breeder.method_5447(1, class_1799.field_8037);
                        player.method_31548().method_7398(parent);
                        world.method_8396(null, pos, class_3417.field_15175, class_3419.field_15245, 1f, 1f);
                        player.method_7353(class_2561.method_43470("§eExtracted Villager Parent B."), true);
                        // The block update passes the same state as old and new. It changes
                        // nothing in the world; it only prompts the entity data to be resent to
                        // clients.
                        breeder.method_5431(); world.method_8413(pos, state, state, 3);
                        return class_9062.field_47728;
                    } else if (!breeder.method_5438(0).method_7960()) {
                        class_1799 parent = breeder.method_5438(0).method_7972();
                        breeder.method_5447(0, class_1799.field_8037);
                        player.method_31548().method_7398(parent);
                        world.method_8396(null, pos, class_3417.field_15175, class_3419.field_15245, 1f, 1f);
                        player.method_7353(class_2561.method_43470("§eExtracted Villager Parent A."), true);
                        breeder.method_5431(); world.method_8413(pos, state, state, 3);
                        return class_9062.field_47728;
                    }
                    player.method_7353(class_2561.method_43470("§cNo parents in the breeder block."), true);
                    return class_9062.field_47733;
                } else {
                    // NORMAL CLICK: Harvest Baby Villager
                    if (!breeder.method_5438(3).method_7960()) {
                        // A plain click harvests only the baby slot; parents and food stay where
                        // they are.
                        class_1799 baby = breeder.method_5438(3).method_7972();
                        breeder.method_5447(3, class_1799.field_8037);
                        player.method_31548().method_7398(baby);
                        world.method_8396(null, pos, class_3417.field_19152, class_3419.field_15245, 1f, 1.3f);
                        player.method_7353(class_2561.method_43470("§aHarvested newborn Baby Villager!"), true);
                        breeder.method_5431(); world.method_8413(pos, state, state, 3);
                        return class_9062.field_47728;
                    }
                    player.method_7353(class_2561.method_43470("§7No offspring ready. Feed them and wait!"), true);
                    return class_9062.field_47731;
                }
            }

            // DEPOSIT PARENT
            if (stack.method_31574(SuperpowersMod.UNBOUND_VILLAGER_ITEM)) {
                // Only unbound villager items carrying villager_data are accepted as parents. One
                // without it falls past this block and the food check to the final result.
                class_2487 crystalNbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                if (crystalNbt.method_10545("villager_data")) {
                    if (breeder.method_5438(0).method_7960()) {
                        // A one-item copy goes into the slot, so a stacked hand deposits one
                        // villager per click. Creative players keep theirs.
                        class_1799 insertStack = stack.method_46651(1);
                        breeder.method_5447(0, insertStack);
                        if (!player.method_7337()) stack.method_7934(1);
                        world.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 1f, 1f);
                        player.method_7353(class_2561.method_43470("§aDeposited Villager into Parent Slot A."), true);
                        breeder.method_5431(); world.method_8413(pos, state, state, 3);
                        return class_9062.field_47728;
                    } else if (breeder.method_5438(1).method_7960()) {
                        class_1799 insertStack = stack.method_46651(1);
                        breeder.method_5447(1, insertStack);
                        if (!player.method_7337()) stack.method_7934(1);
                        world.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 1f, 1f);
                        player.method_7353(class_2561.method_43470("§aDeposited Villager into Parent Slot B."), true);
                        breeder.method_5431(); world.method_8413(pos, state, state, 3);
                        return class_9062.field_47728;
                    }
                    player.method_7353(class_2561.method_43470("§cBreeding slots are already full!"), true);
                    return class_9062.field_47733;
                }
            }

            // DEPOSIT FOOD (With Capacity Cap)
            if (stack.method_31574(class_1802.field_8179) || stack.method_31574(class_1802.field_8567) || stack.method_31574(class_1802.field_8186) || stack.method_31574(class_1802.field_8229)) {
                class_1799 foodInSlot = breeder.method_5438(2);

                // A slot holds a single stack, so a different food is refused, and so is a stack
                // already at its maximum count.
                if (!foodInSlot.method_7960() && (!foodInSlot.method_31574(stack.method_7909()) || foodInSlot.method_7947() >= foodInSlot.method_7914())) {
                    player.method_7353(class_2561.method_43470("§cFood slot is already full!"), true);
                    return class_9062.field_47733;
                }

                // An empty slot can take up to the held stack's maximum; otherwise the space is
                // the slot's maximum minus its count. With 60 of 64 in the slot and 10 in hand,
                // spaceLeft is 4 and addCount is 4, leaving 6 in hand.
                int spaceLeft = foodInSlot.method_7960() ? stack.method_7914() : foodInSlot.method_7914() - foodInSlot.method_7947();
                int addCount = Math.min(stack.method_7947(), spaceLeft);

                if (addCount > 0) {
                    if (foodInSlot.method_7960()) {
                        breeder.method_5447(2, stack.method_46651(addCount));
                    } else {
                        // Grows the slot's stack in place. It is the inventory's own object, so no
                        // set call is needed.
                        foodInSlot.method_7933(addCount);
                    }
                    if (!player.method_7337()) stack.method_7934(addCount);
                    world.method_8396(null, pos, class_3417.field_14960, class_3419.field_15245, 1f, 1.2f);
                    player.method_7353(class_2561.method_43470("§6Deposited " + addCount + "x food items."), true);
                    breeder.method_5431(); world.method_8413(pos, state, state, 3);
                    return class_9062.field_47728;
                }
            }
        }
        // One result is shared by every case not handled above, including other held items and
        // parent items lacking villager_data.
        return class_9062.field_47731;
    }
}
