/*
 * Defines a horizontally facing block whose WitchCollectorBlockEntity ticks on both client and
 * server through the shared tick method. Using the block with the accepted item puts one into the
 * entity's slot 0, and sneaking with an empty hand takes it back. Breaking the block drops a
 * single item carrying the entity's inventory and brew timer as custom data. Placing that item
 * reads them back into the new entity, so contents and progress survive being picked up.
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

public class WitchCollectorBlock extends class_2237 {
    /**
     * Codec required by the block-with-entity base class, built from the settings constructor.
     */
    public static final MapCodec<WitchCollectorBlock> CODEC = method_54094(WitchCollectorBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public WitchCollectorBlock(class_4970.class_2251 settings) {
        super(settings);
        // Facing defaults to north until getPlacementState picks one.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{FACING});
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Facing is the opposite of the placer's horizontal facing, so the front turns toward
        // them: a player looking north places a block that faces south.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new WitchCollectorBlockEntity(pos, state); }
    /**
     * Returns the model render type, so the block's own model is drawn alongside the block entity
     * renderer.
     */
    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned only when the type matches WITCH_COLLECTOR_ENTITY. There is no
        // client check, so both sides run tick.
        return method_31618(type, SuperpowersMod.WITCH_COLLECTOR_ENTITY, (tickWorld, tickPos, tickState, tickEntity) ->
                WitchCollectorBlockEntity.tick(tickWorld, tickPos, tickState, tickEntity));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // Built by hand instead of from a loot table, and always exactly one stack of this block.
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);

        // The registry lookup needed to serialize items comes from the world. Without a world the
        // block drops with no data.
        if (blockEntity instanceof WitchCollectorBlockEntity collector && collector.method_10997() != null) {
            class_2487 customData = new class_2487();
            class_1262.method_5426(customData, collector.getItems(), collector.method_10997().method_30349());
            // The timer is saved next to the items so brewing progress resumes after placement.
            customData.method_10569("brewTimer", collector.brewTimer);
            dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
        }
        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (world.method_8321(pos) instanceof WitchCollectorBlockEntity collector) {
            // An item without custom data gives the default empty component, so no items are read
            // and brewTimer reads as 0.
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            class_1262.method_5429(nbt, collector.getItems(), world.method_30349());
            collector.brewTimer = nbt.method_10550("brewTimer");
            // Marks the entity changed and pushes it to clients, so the restored contents render
            // at once.
            collector.sync();
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client reports success without changing anything. The server makes all changes.
        if (world.field_9236) return class_9062.field_47728;
        if (world.method_8321(pos) instanceof WitchCollectorBlockEntity collector) {
            // The take-out path needs an empty hand, sneaking and an occupied slot 0. A copy goes
            // to the player before the slot is cleared.
            if (stack.method_7960() && player.method_5715() && !collector.method_5438(0).method_7960()) {
                player.method_31548().method_7398(collector.method_5438(0).method_7972());
                collector.method_5447(0, class_1799.field_8037);
                world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f);
                collector.sync(); return class_9062.field_47728;
            }
            // Insertion accepts only this one item type, only into an empty slot 0, and takes
            // exactly one even from a larger stack.
            if (stack.method_31574(class_1802.field_8254) && collector.method_5438(0).method_7960()) {
                collector.method_5447(0, stack.method_46651(1));
                // Creative players keep their item.
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_19153, class_3419.field_15245, 1.0f, 1.0f);
                collector.sync(); return class_9062.field_47728;
            }
        }
        // Every other case falls through to the default block interaction.
        return class_9062.field_47731;
    }
}
