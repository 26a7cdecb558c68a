/*
 * Defines a horizontally facing block whose entity holds two item slots: slot 0 takes one
 * UNBOUND_VILLAGER_ITEM and slot 1 takes one class_1802.field_8441. Using the block with those
 * items inserts a single item. Sneaking with an empty hand removes slot 1 first, then slot 0, and
 * every change calls farm.sync(). Breaking the block saves the slots and spawnTimer into the
 * dropped item's custom data, and placing it reads them back. Ticking is handed to
 * IronFarmBlockEntity.tick.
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

public class IronFarmBlock extends class_2237 {
    public static final MapCodec<IronFarmBlock> CODEC = method_54094(IronFarmBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public IronFarmBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces class_2350.field_11043 until placement picks a direction.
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

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 ctx) {
        // Takes the opposite of the context's method_8042 direction, so the front points back
        // toward the placer.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new IronFarmBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // Returns field_11458 rather than inheriting the parent's choice.
        return class_2464.field_11458;
    }

    @Override
    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world,
            class_2680 state, class_2591<T> type) {
        // A ticker is returned only when the requested type matches IRON_FARM_ENTITY.
        return method_31618(type, SuperpowersMod.IRON_FARM_ENTITY,
                (w, p, s, be) -> IronFarmBlockEntity.tick(w, p, s, be));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state,
            class_8567.class_8568 builder) {
        // Builds the drop list directly, so breaking always yields exactly one farm item.
        List<class_1799> drops = new ArrayList<>();
        class_1799 stack = new class_1799(this);

        class_2586 be = builder
                .method_51876(class_181.field_1228);
        // State is copied only when a farm entity with a world is present; otherwise the drop is a
        // plain farm.
        if (be instanceof IronFarmBlockEntity farm && farm.method_10997() != null) {
            class_2487 nbt = new class_2487();
            // Writes the slot list using the world's registry access, then adds spawnTimer beside
            // it in the same compound.
            class_1262.method_5426(nbt, farm.getItems(), farm.method_10997().method_30349());
            nbt.method_10569("spawnTimer", farm.spawnTimer);

            stack.method_57379(class_9334.field_49628,
                    class_9279.method_57456(nbt));
        }
        drops.add(stack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos,
            class_2680 state, @Nullable class_1309 placer,
            class_1799 itemStack) {
        // An item without custom data reads as an empty compound, so no slot is filled from it and
        // spawnTimer becomes 0.
        if (world.method_8321(pos) instanceof IronFarmBlockEntity farm) {
            class_2487 nbt = itemStack
                    .method_57825(class_9334.field_49628,
                            class_9279.field_49302)
                    .method_57461();

            class_1262.method_5429(nbt, farm.getItems(), world.method_30349());
            farm.spawnTimer = nbt.method_10550("spawnTimer");
            farm.sync();
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state,
            class_1937 world, class_2338 pos, class_1657 player, class_1268 hand,
            class_3965 hit) {
        // All handling runs on the server; the client returns the same value used for handled
        // interactions.
        if (world.field_9236)
            return class_9062.field_47728;

        if (world.method_8321(pos) instanceof IronFarmBlockEntity farm) {
            // Each click takes out one slot, slot 1 before slot 0; if both are empty, control
            // falls through to the insertion checks, which an empty stack cannot pass.
            if (stack.method_7960() && player.method_5715()) {
                if (!farm.method_5438(1).method_7960()) {
                    // Gives the player a copy, then empties the slot.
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

            // Inserts only into an empty slot and one item at a time, so a held stack of 16 leaves
            // 15 outside creative.
            if (stack.method_31574(class_1802.field_8441) && farm.method_5438(1).method_7960()) {
                farm.method_5447(1, stack.method_46651(1));
                if (!player.method_7337())
                    stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_15174,
                        class_3419.field_15245, 1.0f, 1.0f);
                farm.sync();
                return class_9062.field_47728;
            } else if (stack
                    .method_31574(SuperpowersMod.UNBOUND_VILLAGER_ITEM) && farm.method_5438(0).method_7960()) {
                farm.method_5447(0, stack.method_46651(1));
                if (!player.method_7337())
                    stack.method_7934(1);
                world.method_8396(null, pos, class_3417.field_14815,
                        class_3419.field_15245, 1.0f, 1.0f);
                farm.sync();
                return class_9062.field_47728;
            }
        }
        // Any other item, or an item whose slot is already full, gets this second result instead
        // of the handled one.
        return class_9062.field_47731;
    }
}
