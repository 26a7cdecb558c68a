/*
 * Defines a facing block whose block entity, QuantumQuarryBlockEntity, holds a pickaxe in slot 0
 * and output in slots 1 to 9. Placement turns the front toward the player, and the ticker forwards
 * each tick to QuantumQuarryBlockEntity.tick. Interactions move stacks between the player and
 * those slots on the server side only, calling sync() after each change. Replacing the block with
 * a different one scatters the stored items.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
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
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public class QuantumQuarryBlock extends class_2237 {
    public static final MapCodec<QuantumQuarryBlock> CODEC = method_54094(QuantumQuarryBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public QuantumQuarryBlock(class_4970.class_2251 settings) {
        super(settings);
        // North is the default facing, used until placement chooses one.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Uses the opposite of the player's horizontal facing, so a player looking north places a
        // quarry facing south, toward them.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new QuantumQuarryBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned only when the requested type is
        // SuperpowersMod.QUANTUM_QUARRY_ENTITY; for other types method_31618 yields null.
        return method_31618(type, SuperpowersMod.QUANTUM_QUARRY_ENTITY,
                (w, pos, st, be) -> QuantumQuarryBlockEntity.tick(w, pos, st, be));
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Items drop only when the block itself changes; a new state of this same block, such as
        // another FACING, keeps the inventory.
        if (state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof QuantumQuarryBlockEntity quarry) {
                class_1264.method_17349(world, pos, quarry.getItems());
                world.method_8455(pos, this);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client reports success without touching any slots; the server performs the insert.
        if (world.field_9236) return class_9062.field_47728;

        if (world.method_8321(pos) instanceof QuantumQuarryBlockEntity quarry) {
            // A pickaxe is accepted only into an empty slot 0. The block stores a copy, and the
            // held stack is set to count 0.
            if (stack.method_7909() instanceof class_1810 && quarry.method_5438(0).method_7960()) {
                quarry.method_5447(0, stack.method_7972());
                stack.method_7939(0); // Consumes the item from the player's hand
                world.method_8396(null, pos, class_3417.field_14667, class_3419.field_15245, 1f, 1f);
                quarry.sync();
                return class_9062.field_47728;
            }
        }
        // Any other item, or a filled slot 0, passes on to the empty-hand handler below.
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;

        if (world.method_8321(pos) instanceof QuantumQuarryBlockEntity quarry) {
            // Extraction needs an empty main hand while sneaking.
            if (player.method_6047().method_7960() && player.method_5715()) {
                boolean extracted = false;

                // Output slots 1 to 9 are emptied first, and the pickaxe in slot 0 is returned
                // only on a click that finds all of them empty. With loot in slots 2 and 5, one
                // click gives both stacks, and the next click gives the pickaxe.
                for (int i = 1; i < 10; i++) {
                    class_1799 lootStack = quarry.method_5438(i);
                    if (!lootStack.method_7960()) {
                        player.method_31548().method_7398(lootStack.method_7972());
                        quarry.method_5447(i, class_1799.field_8037);
                        extracted = true;
                    }
                }

                if (!extracted) {
                    class_1799 pickaxeStack = quarry.method_5438(0);
                    if (!pickaxeStack.method_7960()) {
                        player.method_31548().method_7398(pickaxeStack.method_7972());
                        quarry.method_5447(0, class_1799.field_8037);
                        extracted = true;
                    }
                }

                // The sound and sync() happen once per click, and only when something moved;
                // otherwise PASS is returned.
                if (extracted) {
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1f, 1f);
                    quarry.sync();
                    return class_1269.field_5812;
                }
            }
        }
        return class_1269.field_5811;
    }
}
