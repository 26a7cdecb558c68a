/*
 * Block that hosts a VillagerConverterBlockEntity. On the server, right-clicks place one unbound
 * villager item, one potion and one golden apple into slots 0, 1 and 2. A sneaking empty hand
 * takes them back one per click. The block entity's tick, wired through method_31645, drives the
 * conversion. Breaking drops one block stack carrying the items and the phase in its custom data,
 * and method_9567 reads them back on placement, so only the timer restarts from zero.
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

public class VillagerConverterBlock extends class_2237 {
    public static final MapCodec<VillagerConverterBlock> CODEC = VillagerConverterBlock.method_54094(VillagerConverterBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public VillagerConverterBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043));
    }

    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING must be registered here, or the method_11657 calls on it in the constructor and
        // method_9605 would fail.
        builder.method_11667(new class_2769[]{FACING});
    }

    @Nullable
    public class_2680 method_9605(class_1750 ctx) {
        return this.method_9564().method_11657(FACING,
                ctx.method_8042().method_10153()); // Opposite side
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new VillagerConverterBlockEntity(pos, state);
    }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 world, class_2680 state, class_2591<T> type) {
        // Ticks go to VillagerConverterBlockEntity.tick through method_31618, keyed on
        // SuperpowersMod.VILLAGER_CONVERTER_ENTITY; tick itself returns at once when field_9236 is
        // set.
        return method_31618(type,
                SuperpowersMod.VILLAGER_CONVERTER_ENTITY,
                (w, p, s, be) -> VillagerConverterBlockEntity.tick(w, p, s,
                        be));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The drop is always exactly one stack of this block. Items and phase are added only when
        // the loot context supplies a converter that has a world, because method_5426 needs its
        // registry lookup. progressTimer isn't saved, so a converter broken mid-infection or
        // mid-cure restarts that phase's count once placed.
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);

        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        if (blockEntity instanceof VillagerConverterBlockEntity converter && converter.method_10997() != null) {
            class_2487 customData = new class_2487();
            class_1262.method_5426(customData, converter.getItems(), converter.method_10997().method_30349());
            customData.method_10569("phase", converter.converterPhase);
            dropStack.method_57379(
                    class_9334.field_49628,
                    class_9279.method_57456(customData));
        }

        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state,
                            @Nullable class_1309 placer, class_1799 itemStack) {
        // Acts only if the placed position already holds a converter. The phase reads as 0, idle,
        // when the stack has no "phase" key, and sync() then pushes the restored contents out.
        if (world.method_8321(pos) instanceof VillagerConverterBlockEntity converter) {
            class_2487 nbt = itemStack
                    .method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            class_1262.method_5429(nbt, converter.getItems(),
                    world.method_30349());
            converter.converterPhase = nbt.method_10550("phase");
            converter.sync();
        }
    }

    protected class_9062 method_55765(
            class_1799 stack, class_2680 state, class_1937 world,
            class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {

        // Only the server changes the converter; with world.field_9236 set the method returns
        // field_47728 straight away.
        if (world.field_9236) return class_9062.field_47728;

        if (world.method_8321(pos) instanceof VillagerConverterBlockEntity converter) {
            // Shift-empty-hand: retrieve items (reverse order: apple, potion, villager)
            if (stack.method_7960() && player.method_5715()) {
                // Walks slots 2 down to 0 and takes back the first non-empty one, one per click.
                // With all three filled, successive clicks return slot 2, then 1, then 0. A copy
                // goes to the player before the slot is emptied; with nothing stored the click
                // returns field_47731.
                for (int i = 2; i >= 0; i--) {
                    if (!converter.method_5438(i).method_7960()) {
                        player.method_31548().method_7398(converter.method_5438(i).method_7972());
                        converter.method_5447(i, class_1799.field_8037);
                        world.method_8396(null, pos, class_3417.field_15197,
                                class_3419.field_15245, 1f, 1f);
                        converter.sync();
                        return class_9062.field_47728;
                    }
                }
                return class_9062.field_47731;
            }

            // Insert unbound villager item (slot 0)
            if (stack.method_31574(SuperpowersMod.UNBOUND_VILLAGER_ITEM)
                    && converter.method_5438(0).method_7960()) {
                // Each insertion splits exactly one item into an empty slot and shrinks the held
                // stack only when method_7337 is false. A filled slot lets the click fall through
                // to the next check.
                converter.method_5447(0, stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_15175,
                        class_3419.field_15245, 1f, 1f);
                converter.sync();
                return class_9062.field_47728;
            }

            // Both potion item types are accepted whatever their effect. The weakness check
            // happens only in the block entity's tick, so a different potion sits in slot 1
            // without starting the cure.
            boolean isPotionItem = stack.method_31574(class_1802.field_8436)
                    || stack.method_31574(class_1802.field_8574);

            // Insert potion (slot 1)
            if (isPotionItem && converter.method_5438(1).method_7960()) {
                converter.method_5447(1, stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14978,
                        class_3419.field_15245, 1f, 1f);
                converter.sync();
                return class_9062.field_47728;
            }

            // Insert Golden Apple (slot 2)
            if (stack.method_31574(class_1802.field_8463)
                    && converter.method_5438(2).method_7960()) {
                converter.method_5447(2, stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14667,
                        class_3419.field_15245, 1f, 1f);
                converter.sync();
                return class_9062.field_47728;
            }
        }

        // Reached when no branch applied, or when pos holds no converter.
        return class_9062.field_47731;
    }
}
