/*
 * Defines the gold farm block: a horizontally facing block whose block entity ticks, holds slots
 * and a spawnTimer, and is loaded and emptied by hand. Right-clicking with one of two specific
 * items puts a single item into the empty bait slot 1 or catalyst slot 0. Sneaking with an empty
 * hand takes slot 1 back before slot 0. Breaking the block writes the inventory and spawnTimer
 * into the dropped item. Placing that item reads them back into the new block entity and syncs it
 * to clients, so a farm keeps its contents when moved.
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

public class GoldFarmBlock extends class_2237 {

    /**
     * Built from the constructor that takes only settings, so the codec carries no extra fields.
     */
    public static final MapCodec<GoldFarmBlock> CODEC = method_54094(GoldFarmBlock::new);
    // Horizontal facing, used to orient the rendered contents and label
    public static final class_2753 FACING = class_2741.field_12481;

    public GoldFarmBlock(class_4970.class_2251 settings) {
        super(settings);
        // Sets a fixed default facing; method_9605 replaces it with the placer's direction when
        // the block is placed.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Uses the opposite of the placement context's horizontal direction, so the front turns
        // toward the player who placed it.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GoldFarmBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // The model render type makes the block's own model draw, with the block entity renderer
        // adding the contents on top.
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state,
            class_2591<T> type) {
        // Returns a ticker only when the requested type is the gold farm entity type. It runs on
        // both sides, and tick itself limits loot and syncing to the server.
        return method_31618(type, SuperpowersMod.GOLD_FARM_ENTITY,
                (w, p, s, e) -> GoldFarmBlockEntity.tick(w, p, s, e));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // Replaces loot-table drops with exactly one block item.
        List<class_1799> drops = new ArrayList<>();
        class_1799 stack = new class_1799(this);

        class_2586 be = builder.method_51876(class_181.field_1228);
        // With no gold farm entity or no world, the plain block drops with no stored data.
        if (be instanceof GoldFarmBlockEntity farm && farm.method_10997() != null) {
            class_2487 nbt = new class_2487();
            // Item stacks are encoded using the world's registry access.
            class_1262.method_5426(nbt, farm.getItems(), farm.method_10997().method_30349());
            // This key is the same one method_9567 reads, so the timer survives breaking and
            // placing the block.
            nbt.method_10569("spawnTimer", farm.spawnTimer);
            // The compound is attached to the dropped stack as a data component.
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        }

        drops.add(stack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer,
            class_1799 itemStack) {
        if (world.method_8321(pos) instanceof GoldFarmBlockEntity farm) {
            // If the stack has no such component, the default given here is read instead of it.
            class_9279 comp = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302);
            class_2487 nbt = comp.method_57461();
            // Fills the new entity's slot list in place. Only slots that have an entry in the
            // compound are set.
            class_1262.method_5429(nbt, farm.getItems(), world.method_30349());
            farm.spawnTimer = nbt.method_10550("spawnTimer");
            // Marks the entity dirty and pushes the restored state to clients so the renderer
            // shows the contents at once.
            farm.sync();
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        // The client returns at once; the server makes the change and syncs the result back.
        if (world.field_9236)
            return class_9062.field_47728;
        if (world.method_8321(pos) instanceof GoldFarmBlockEntity farm) {

            // Extraction
            if (stack.method_7960() && player.method_5715()) {
                // Empties one slot per click, bait slot 1 before catalyst slot 0. Output slots 2
                // to 10 cannot be reached this way.
                if (!farm.method_5438(1).method_7960()) {
                    // A copy is given before the slot is cleared, so the player and the block
                    // never hold the same stack object.
                    player.method_31548().method_7398(farm.method_5438(1).method_7972());
                    farm.method_5447(1, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197,
                            class_3419.field_15245, 1.0f, 1.0f);
                    farm.sync();
                    return class_9062.field_47728;
                } else if (!farm.method_5438(0).method_7960()) {
                    player.method_31548().method_7398(farm.method_5438(0).method_7972());
                    farm.method_5447(0, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197,
                            class_3419.field_15245, 1.0f, 1.0f);
                    farm.sync();
                    return class_9062.field_47728;
                }
            }

            // Insert Bait or Catalyst
            if (stack.method_31574(class_1802.field_8618) && farm.method_5438(1).method_7960()) {
                // A one-item copy goes in. Creative players keep their stack because the decrement
                // is skipped.
                farm.method_5447(1, stack.method_46651(1));
                if (!player.method_7337())
                    stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14687,
                        class_3419.field_15245, 1.0f, 1.0f);
                farm.sync();
                return class_9062.field_47728;
            } else if (stack.method_31574(class_1802.field_8093) && farm.method_5438(0).method_7960()) {
                farm.method_5447(0, stack.method_46651(1));
                if (!player.method_7337())
                    stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14926,
                        class_3419.field_15245, 1.0f, 1.0f);
                farm.sync();
                return class_9062.field_47728;
            }
        }
        // Reached when nothing changed, including when the position holds no gold farm entity.
        return class_9062.field_47731;
    }
}
