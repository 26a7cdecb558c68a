/*
 * Defines a directional block whose state and contents live in a WitherSlayerBlockEntity.
 * Placement sets FACING to the reverse of the placer's horizontal facing, and the ticker forwards
 * each tick to WitherSlayerBlockEntity.tick. Right-clicks move items between the player's hand and
 * the entity's input slots 0 and 1. Breaking packs the inventory and spawnTimer into the dropped
 * item's custom-data component, and placing that item unpacks them, so progress and contents
 * survive being picked up. Every change to items or timer ends in farm.sync() so clients see it.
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

public class WitherSlayerBlock extends class_2237 {
    public static final com.mojang.serialization.MapCodec<WitherSlayerBlock> CODEC = method_54094(WitherSlayerBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public WitherSlayerBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces class_2350.field_11043; method_9605 replaces it with a
        // placement-dependent facing.
        method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    protected com.mojang.serialization.MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING must be registered on the state here, or the method_11657 calls in the
        // constructor and method_9605 would reject a property the state does not have.
        builder.method_11667(new class_2769[]{FACING});
    }

    @org.jetbrains.annotations.Nullable
    public class_2680 method_9605(class_1750 ctx) {
        // Takes the opposite of the context's horizontal facing, so a placer facing one way gets a
        // block whose front points back at them.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new WitherSlayerBlockEntity(pos, state); }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @org.jetbrains.annotations.Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 hands back the ticker only when type is WITHER_SLAYER_ENTITY and null
        // otherwise, so a mismatched block entity is never passed to tick.
        return method_31618(type, SuperpowersMod.WITHER_SLAYER_ENTITY,
                (w, p, s, be) -> WitherSlayerBlockEntity.tick(w, p, s, be));
    }

    @Override
    public java.util.List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The result always holds exactly one stack of this block; only its attached data varies.
        java.util.List<class_1799> drops = new java.util.ArrayList<>();
        class_1799 dropStack = new class_1799(this);
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);

        if (blockEntity instanceof WitherSlayerBlockEntity farm) {
            // Packing needs the world's registry lookup to encode item stacks, so without a world
            // the drop is a plain block item with no data.
            if (farm.method_10997() != null) {
                class_2487 customData = new class_2487();
                class_1262.method_5426(customData, farm.getItems(), farm.method_10997().method_30349());
                customData.method_10569("spawnTimer", farm.spawnTimer);

                // method_9567 reads back exactly this component and the spawnTimer key.
                dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
            }
        }
        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @org.jetbrains.annotations.Nullable class_1309 placer, class_1799 itemStack) {
        if (world.method_8321(pos) instanceof WitherSlayerBlockEntity farm) {
            // An item without custom data falls back to the component's default, which yields no
            // stored items and a spawnTimer of 0 from the missing key.
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            class_1262.method_5429(nbt, farm.getItems(), world.method_30349());
            farm.spawnTimer = nbt.method_10550("spawnTimer");
            // Pushes the restored inventory and timer to clients at once.
            farm.sync();
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client returns success without touching anything; the server does the work and syncs
        // the result.
        if (world.field_9236) return class_9062.field_47728;
        if (world.method_8321(pos) instanceof WitherSlayerBlockEntity farm) {

            // Sneaking with an empty hand extracts one whole input stack per click, emptying slot
            // 1 before slot 0; a copy goes to the player's inventory and the slot is cleared.
            if (stack.method_7960() && player.method_5715()) {
                if (!farm.method_5438(1).method_7960()) {
                    player.method_31548().method_7398(farm.method_5438(1).method_7972());
                    farm.method_5447(1, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0F, 1.0F);
                    farm.sync(); return class_9062.field_47728;
                } else if (!farm.method_5438(0).method_7960()) {
                    player.method_31548().method_7398(farm.method_5438(0).method_7972());
                    farm.method_5447(0, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0F, 1.0F);
                    farm.sync(); return class_9062.field_47728;
                }
            }

            // Slot 0 is capped at 64 regardless of the item's own limit. Example: slot holds 50
            // and hand holds 20, so space is 14, toInsert is 14, the slot reaches 64 and the hand
            // keeps 6. An empty slot gets a copy of the held stack sized to toInsert. Creative
            // players keep their held items. A full slot falls through to the fallback result.
            if (stack.method_31574(class_1802.field_8067)) {
                class_1799 currentSand = farm.method_5438(0);
                if (currentSand.method_7960() || currentSand.method_7947() < 64) {
                    int space = currentSand.method_7960() ? 64 : 64 - currentSand.method_7947();
                    int toInsert = Math.min(space, stack.method_7947());
                    if (currentSand.method_7960()) farm.method_5447(0, stack.method_46651(toInsert));
                    else currentSand.method_7933(toInsert);
                    if (!player.method_7337()) stack.method_7934(toInsert);
                    world.method_8396(null, pos, class_3417.field_15144, class_3419.field_15245, 1.0F, 1.0F);
                    farm.sync(); return class_9062.field_47728;
                }
            }

            // The same insertion rules as slot 0, applied to slot 1 and class_1802.field_8791,
            // with a different sound.
            if (stack.method_31574(class_1802.field_8791)) {
                class_1799 currentSkulls = farm.method_5438(1);
                if (currentSkulls.method_7960() || currentSkulls.method_7947() < 64) {
                    int space = currentSkulls.method_7960() ? 64 : 64 - currentSkulls.method_7947();
                    int toInsert = Math.min(space, stack.method_7947());
                    if (currentSkulls.method_7960()) farm.method_5447(1, stack.method_46651(toInsert));
                    else currentSkulls.method_7933(toInsert);
                    if (!player.method_7337()) stack.method_7934(toInsert);
                    world.method_8396(null, pos, class_3417.field_14574, class_3419.field_15245, 1.0F, 1.0F);
                    farm.sync(); return class_9062.field_47728;
                }
            }
        }
        // Reached when no branch consumed the click, including clicks on a block without the
        // expected entity.
        return class_9062.field_47731;
    }
}
