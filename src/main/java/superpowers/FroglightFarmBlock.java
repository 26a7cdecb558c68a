/*
 * Defines the froglight farm block, which has a FACING property and a FroglightFarmBlockEntity
 * holding two egg slots and a froglight output buffer. Right-clicking puts one Frog or Magma Cube
 * egg into its empty slot, and sneaking with an empty hand ejects them one at a time. Breaking the
 * block drops a single item that carries the block entity's whole inventory and spawnTimer as
 * custom data. Placing that item writes both back, so a farm can be moved without losing its eggs,
 * output or progress. Ticking is handed to FroglightFarmBlockEntity.tick.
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

public class FroglightFarmBlock extends class_2237 {
    /**
     * The codec rebuilds the block from its settings through the constructor.
     */
    public static final MapCodec<FroglightFarmBlock> CODEC = method_54094(FroglightFarmBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public FroglightFarmBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces class_2350.field_11043, and placement then sets FACING from the
        // context in method_9605.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING has to be registered here, or neither the default state nor placement could set
        // it.
        builder.method_11667(FACING);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Faces the opposite of the context's method_8042 direction.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new FroglightFarmBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 hands back the ticker only when the requested type is
        // FROGLIGHT_FARM_ENTITY. No world side is checked here, so tick is called for whatever
        // world asks.
        return method_31618(type, SuperpowersMod.FROGLIGHT_FARM_ENTITY,
                (tickWorld, pos, blockState, blockEntity) -> FroglightFarmBlockEntity.tick(tickWorld, pos, blockState, blockEntity));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // There is always exactly one drop, the block item itself, whether or not a block entity
        // is present.
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);

        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        // A block entity without a world gives a plain item with no stored contents.
        if (blockEntity instanceof FroglightFarmBlockEntity farmEntity && farmEntity.method_10997() != null) {
            class_2487 customData = new class_2487();
            // Items are written in the layout method_9567 reads back, and "spawnTimer" must use
            // the same key in both methods. Example: a farm at spawnTimer 1200 with both eggs and
            // five froglights drops one item that restores all of that when placed.
            class_1262.method_5426(customData, farmEntity.getItems(), farmEntity.method_10997().method_30349());
            customData.method_10569("spawnTimer", farmEntity.spawnTimer);
            dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
        }
        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (world.method_8321(pos) instanceof FroglightFarmBlockEntity farmEntity) {
            // An item with no stored data falls back to class_9279.field_49302, whose compound is
            // read the same way.
            class_9279 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302);
            class_2487 blockNbt = nbt.method_57461();
            class_1262.method_5429(blockNbt, farmEntity.getItems(), world.method_30349());
            farmEntity.spawnTimer = blockNbt.method_10550("spawnTimer");
            // sync marks the entity changed and pushes the restored contents out, so the renderer
            // shows them at once.
            farmEntity.sync();
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client returns field_47728 without touching the inventory.
        if (world.field_9236) return class_9062.field_47728;

        if (world.method_8321(pos) instanceof FroglightFarmBlockEntity farmEntity) {

            // An empty hand while sneaking ejects one egg per click, slot 1 before slot 0. If both
            // slots are empty, the click falls through to the insert checks, which then fail for
            // an empty stack.
            if (stack.method_7960() && player.method_5715()) {
                // Eject Magma Cube egg first, then Frog egg
                if (!farmEntity.method_5438(1).method_7960()) {
                    // The player receives a copy and then the slot is emptied. Removing an egg
                    // makes the next tick reset spawnTimer to 0.
                    player.method_31548().method_7398(farmEntity.method_5438(1).method_7972());
                    farmEntity.method_5447(1, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f);
                    farmEntity.sync();
                    return class_9062.field_47728;
                } else if (!farmEntity.method_5438(0).method_7960()) {
                    player.method_31548().method_7398(farmEntity.method_5438(0).method_7972());
                    farmEntity.method_5447(0, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f);
                    farmEntity.sync();
                    return class_9062.field_47728;
                }
            }

            // Insert Magma Cube egg
            if (stack.method_31574(class_1802.field_8852) && farmEntity.method_5438(1).method_7960()) {
                // Only an empty slot accepts an egg, and method_46651(1) stores a one-count copy,
                // so a slot holds at most one egg even when the player holds a stack.
                farmEntity.method_5447(1, stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14949, class_3419.field_15245, 1.0f, 1.0f);
                farmEntity.sync();
                return class_9062.field_47728;
            }

            // Insert Frog egg
            if (stack.method_31574(class_1802.field_37535) && farmEntity.method_5438(0).method_7960()) {
                // Same rules as slot 1, applied to the Frog egg in slot 0; this method never
                // touches buffer slots 2-10.
                farmEntity.method_5447(0, stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_37313, class_3419.field_15245, 1.0f, 1.0f);
                farmEntity.sync();
                return class_9062.field_47728;
            }
        }
        // Any other item, an occupied slot or a missing block entity falls through with
        // field_47731.
        return class_9062.field_47731;
    }
}
