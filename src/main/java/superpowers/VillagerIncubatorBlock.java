/*
 * Defines a facing block whose entity incubates villager items, and its ticker hands each tick to
 * VillagerIncubatorBlockEntity.tick. When broken, the block drops itself with the entity's slots
 * and incubation_timers in custom data. Placing that stack writes both back into the new entity,
 * so the contents survive being picked up. Using the block on the server deposits a baby item into
 * the first empty bed slot from 1 to 3, or with an empty hand gives out the first filled adult
 * slot from 4 to 6.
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

public class VillagerIncubatorBlock extends class_2237 {
    /**
     * The codec rebuilds the block from its settings through the same constructor.
     */
    public static final MapCodec<VillagerIncubatorBlock> CODEC = VillagerIncubatorBlock.method_54094(VillagerIncubatorBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public VillagerIncubatorBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north until placement chooses a direction.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Nullable
    public class_2680 method_9605(class_1750 ctx) {
        // Facing is the opposite of the player's horizontal facing, so the front points back at
        // whoever placed the block.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new VillagerIncubatorBlockEntity(pos, state);
    }

    public class_2464 method_9604(class_2680 state) {
        // The model render type makes the block's model draw alongside any entity renderer.
        return class_2464.field_11458;
    }

    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned only when the requested type is this block's entity type;
        // otherwise the result is null.
        return VillagerIncubatorBlock.method_31618(type, SuperpowersMod.VILLAGER_INCUBATOR_ENTITY,
                (tickWorld, tickPos, tickState, tickEntity) -> VillagerIncubatorBlockEntity.tick(tickWorld, tickPos, tickState, tickEntity));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);

        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        if (blockEntity instanceof VillagerIncubatorBlockEntity incubator) {
            if (incubator.method_10997() != null) {
                class_2487 customData = new class_2487();
                class_1262.method_5426(customData, incubator.getItems(), incubator.method_10997().method_30349());
                customData.method_10539("incubation_timers", incubator.incubationTimers);
                dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
            }
        }

        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        class_2586 be = world.method_8321(pos);
        if (be instanceof VillagerIncubatorBlockEntity incubator) {
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            class_1262.method_5429(nbt, incubator.getItems(), world.method_30349());
            if (nbt.method_10545("incubation_timers")) {
                // Timers are replaced only when the stack stored them; otherwise the entity keeps
                // its own.
                incubator.incubationTimers = nbt.method_10561("incubation_timers");
            }
            incubator.method_5431();
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Clients return at once; all changes happen on the server and reach clients through the
        // block update.
        if (world.field_9236) {
            return class_9062.field_47728;
        }

        class_2586 be = world.method_8321(pos);
        if (be instanceof VillagerIncubatorBlockEntity incubator) {

            if (stack.method_7960()) {
                // One use harvests only the first filled adult slot, and the stack is copied
                // before the slot is emptied.
                for (int i = 4; i <= 6; i++) {
                    if (!incubator.method_5438(i).method_7960()) {
                        class_1799 adult = incubator.method_5438(i).method_7972();
                        incubator.method_5447(i, class_1799.field_8037);

                        // If the inventory is full, the stack is dropped near the player instead.
                        player.method_31548().method_7398(adult);
                        world.method_8396(null, pos, class_3417.field_14815, class_3419.field_15245, 1.0f, 1.0f);
                        player.method_7353(class_2561.method_43470("§aHarvested Adult Villager!"), true);
                        incubator.method_5431();
                        world.method_8413(pos, state, state, 3);
                        return class_9062.field_47728;
                    }
                }
                player.method_7353(class_2561.method_43470("§7No adults ready for harvest."), true);
                return class_9062.field_47731;
            }

            else if (stack.method_31574(SuperpowersMod.UNBOUND_BABY_ITEM)) {
                // Bed slot i pairs with incubationTimers[i - 1], so slot 1 uses index 0; the timer
                // is zeroed so the new baby starts from the beginning.
                for (int i = 1; i <= 3; i++) {
                    if (incubator.method_5438(i).method_7960()) {
                        // Only one baby goes in per use, and creative players keep theirs.
                        class_1799 insertStack = stack.method_46651(1);
                        incubator.method_5447(i, insertStack);
                        incubator.incubationTimers[i - 1] = 0;

                        if (!player.method_7337()) {
                            stack.method_7934(1);
                        }

                        world.method_8396(null, pos, class_3417.field_14815, class_3419.field_15245, 1.0f, 1.5f);
                        player.method_7353(class_2561.method_43470("§dDeposited Baby Villager into Incubator bed."), true);
                        incubator.method_5431();
                        world.method_8413(pos, state, state, 3);
                        return class_9062.field_47728;
                    }
                }
                player.method_7353(class_2561.method_43470("§cAll incubator beds are currently full!"), true);
                return class_9062.field_47733;
            }
        }
        // Any other held item, or a missing incubator entity, falls through to this result.
        return class_9062.field_47731;
    }
}
