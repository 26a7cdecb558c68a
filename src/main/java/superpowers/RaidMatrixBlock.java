/*
 * Defines a horizontally facing block whose block entity holds the raid machine's slots. It
 * handles hand interactions that load or unload the three input slots, and it keeps the contents
 * when the block is broken. Breaking writes the inventory and timer into the dropped item's custom
 * data, and placing reads them back, so those two methods must agree on the key and the slot
 * layout. Each change made through the interaction handler ends with the entity's sync, so clients
 * see the new slot contents. Ticking is handed to the block entity's static tick for the mod's
 * registered entity type.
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

public class RaidMatrixBlock extends class_2237 {
    /**
     * Codec built from the settings constructor and returned by the codec getter below.
     */
    public static final MapCodec<RaidMatrixBlock> CODEC = method_54094(RaidMatrixBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public RaidMatrixBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north; placement overrides it.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Faces opposite the placing player's horizontal facing, so the front points toward the
        // player.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new RaidMatrixBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // Renders as a normal block model; the block-with-entity base would otherwise render
        // nothing.
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // A ticker is supplied only when the given type matches the mod's matrix entity type; it
        // is not limited to the server, so tick runs on both sides.
        return method_31618(type, SuperpowersMod.RAID_MATRIX_ENTITY, 
            (w, p, s, be) -> RaidMatrixBlockEntity.tick(w, p, s, be));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);
        // The block entity comes from the loot context; when it is missing or not in a world, the
        // block drops bare with no stored contents.
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        if (blockEntity instanceof RaidMatrixBlockEntity matrix && matrix.method_10997() != null) {
            class_2487 customData = new class_2487();
            // All twelve slots, including the output buffer, are saved with the timer, so a partly
            // run cycle resumes at the same count after the block is placed again.
            class_1262.method_5426(customData, matrix.getItems(), matrix.method_10997().method_30349());
            customData.method_10569("raidTimer", matrix.raidTimer);
            dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
        }
        // The list always holds just this one stack; the block's loot table is not consulted here.
        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (world.method_8321(pos) instanceof RaidMatrixBlockEntity matrix) {
            // An item without custom data yields the default empty compound, so every slot reads
            // as empty and the missing timer key reads as 0.
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            class_1262.method_5429(nbt, matrix.getItems(), world.method_30349());
            matrix.raidTimer = nbt.method_10550("raidTimer");
            // Sync marks the entity dirty and pushes the loaded contents to clients.
            matrix.sync();
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client reports success without changing anything; the server does the real
        // interaction and syncs the result.
        if (world.field_9236) return class_9062.field_47728;

        if (world.method_8321(pos) instanceof RaidMatrixBlockEntity matrix) {
            // Shift-clicking with empty hand removes items
            if (stack.method_7960() && player.method_5715()) {
                // Remove bottle first
                if (!matrix.method_5438(2).method_7960()) {
                    // The removed stack is copied to the player, going into the inventory or
                    // dropped, before the slot is cleared; only one slot empties per click.
                    player.method_31548().method_7398(matrix.method_5438(2).method_7972());
                    matrix.method_5447(2, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f);
                    matrix.sync();
                    return class_9062.field_47728;
                }
                // Then pillager
                if (!matrix.method_5438(1).method_7960()) {
                    player.method_31548().method_7398(matrix.method_5438(1).method_7972());
                    matrix.method_5447(1, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f);
                    matrix.sync();
                    return class_9062.field_47728;
                }
                // Then villager
                if (!matrix.method_5438(0).method_7960()) {
                    player.method_31548().method_7398(matrix.method_5438(0).method_7972());
                    matrix.method_5447(0, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f);
                    matrix.sync();
                    return class_9062.field_47728;
                }
            }

            // A sneaking, empty-handed click with all three slots empty reaches here, matches no
            // item and ends in the pass result below. Holding the bottle item always takes this
            // branch, so it never reaches the other item checks.
            if (stack.method_31574(class_1802.field_50140)) {
                class_1799 currentBottle = matrix.method_5438(2);
                if (currentBottle.method_7960()) {
                    // Inserts a single item; creative players keep their held stack.
                    matrix.method_5447(2, stack.method_46651(1));
                    if (!player.method_7337()) stack.method_7934(1);
                    world.method_8396(null, pos, class_3417.field_14779, class_3419.field_15245, 1.0f, 1.0f);
                    matrix.sync();
                    return class_9062.field_47728;
                } else if (currentBottle.method_7947() < currentBottle.method_7914()) {
                    currentBottle.method_7933(1);
                    if (!player.method_7337()) stack.method_7934(1);
                    world.method_8396(null, pos, class_3417.field_14779, class_3419.field_15245, 1.0f, 1.0f);
                    matrix.sync();
                    return class_9062.field_47728;
                }
            } else if (stack.method_31574(class_1802.field_8325) && matrix.method_5438(1).method_7960()) {
                matrix.method_5447(1, stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14976, class_3419.field_15245, 1.0f, 1.0f);
                matrix.sync();
                return class_9062.field_47728;
            } else if (stack.method_31574(SuperpowersMod.UNBOUND_VILLAGER_ITEM) && matrix.method_5438(0).method_7960()) {
                matrix.method_5447(0, stack.method_46651(1));
                if (!player.method_7337()) stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14815, class_3419.field_15245, 1.0f, 1.0f);
                matrix.sync();
                return class_9062.field_47728;
            }
        }
        // Any unmatched item or state passes to the block's default interaction.
        return class_9062.field_47731;
    }
}
