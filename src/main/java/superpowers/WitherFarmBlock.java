/*
 * Backs a directional block with a WitherFarmBlockEntity and routes its ticks to
 * WitherFarmBlockEntity.tick. It lets players fill or empty the two input slots by hand. Breaking
 * the block packs the whole inventory and spawnTimer into the dropped item's custom data. Placing
 * that item unpacks them again, so a farm keeps its contents and progress when moved. Every
 * inventory change made here ends with farm.sync(), so clients see the new state right away.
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

public class WitherFarmBlock extends class_2237 {
    /**
     * Built from the settings constructor and handed out by method_53969.
     */
    public static final MapCodec<WitherFarmBlock> CODEC = method_54094(WitherFarmBlock::new);
    public static final class_2753 FACING;

    public WitherFarmBlock(class_4970.class_2251 settings) {
        super(settings);
        // Gives the default state a facing, so a valid state exists before method_9605 sets the
        // real one.
        this.method_9590(this.method_9564().method_11657(FACING, class_2350.field_11043));
    }

    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING is the only state property, and both the constructor and method_9605 set it, so
        // it has to be declared here.
        builder.method_11667(new class_2769[]{FACING});
    }

    @Nullable
    public class_2680 method_9605(class_1750 ctx) {
        // Uses the opposite (method_10153) of the direction the placement context reports.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new WitherFarmBlockEntity(pos, state);
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 returns the ticker only when the requested type is WITHER_FARM_ENTITY. The
        // world side is not checked here, so tick runs on client and server and splits the work
        // itself.
        return method_31618(type, SuperpowersMod.WITHER_FARM_ENTITY, (tickWorld, tickPos, tickState, tickEntity) -> {
            WitherFarmBlockEntity.tick(tickWorld, tickPos, tickState, tickEntity);
        });
    }

    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);
        // The broken block's entity comes from the loot parameters. If it is absent or of another
        // type, a plain block item drops.
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        if (blockEntity instanceof WitherFarmBlockEntity) {
            WitherFarmBlockEntity farm = (WitherFarmBlockEntity)blockEntity;
            // The world is needed for its registry access. Without one, the stack drops with no
            // saved contents.
            if (farm.method_10997() != null) {
                class_2487 customData = new class_2487();
                class_1262.method_5426(customData, farm.getItems(), farm.method_10997().method_30349());
                // The key "spawnTimer" must match what method_9567 reads back.
                customData.method_10569("spawnTimer", farm.spawnTimer);
                dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
            }
        }

        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (world.method_8321(pos) instanceof WitherFarmBlockEntity) {
            WitherFarmBlockEntity farm = (WitherFarmBlockEntity)world.method_8321(pos);
            // An item without saved data falls back to field_49302. A missing "spawnTimer" key
            // then reads as 0.
            class_9279 customDataComp = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302);
            class_2487 nbt = customDataComp.method_57461();
            class_1262.method_5429(nbt, farm.getItems(), world.method_30349());
            farm.spawnTimer = nbt.method_10550("spawnTimer");
            // Pushes the restored items and timer to clients.
            farm.sync();
        }

    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client does no work here. It returns the same result the server gives for a handled
        // click, and the server makes every real change.
        if (world.field_9236) {
            return class_9062.field_47728;
        } else {
            class_2586 blockEntity = world.method_8321(pos);
            if (!(blockEntity instanceof WitherFarmBlockEntity)) {
                return class_9062.field_47731;
            } else {
                WitherFarmBlockEntity farm = (WitherFarmBlockEntity)blockEntity;
                // Sneaking with an empty hand takes out one input per click: slot 1 first, then
                // slot 0 on the next click. If both are empty, control falls through to the
                // insertion checks below.
                if (stack.method_7960() && player.method_5715()) {
                    if (!farm.method_5438(1).method_7960()) {
                        player.method_31548().method_7398(farm.method_5438(1).method_7972());
                        farm.method_5447(1, class_1799.field_8037);
                        world.method_8396((class_1657)null, pos, class_3417.field_15197, class_3419.field_15245, 1.0F, 1.0F);
                        farm.sync();
                        return class_9062.field_47728;
                    }

                    if (!farm.method_5438(0).method_7960()) {
                        player.method_31548().method_7398(farm.method_5438(0).method_7972());
                        farm.method_5447(0, class_1799.field_8037);
                        world.method_8396((class_1657)null, pos, class_3417.field_15197, class_3419.field_15245, 1.0F, 1.0F);
                        farm.sync();
                        return class_9062.field_47728;
                    }
                }

                // Slot 1 takes only field_22401 and slot 0 only field_8832. Each takes a single
                // item, and only into an empty slot. If the matching slot is already filled, the
                // click falls to field_47731.
                if (stack.method_31574(class_1802.field_22401) && farm.method_5438(1).method_7960()) {
                    // Stores one item of the held stack. Players for whom method_7337 is true keep
                    // their stack unchanged.
                    farm.method_5447(1, stack.method_46651(1));
                    if (!player.method_7337()) {
                        stack.method_7934(1);
                    }

                    world.method_8396((class_1657)null, pos, class_3417.field_22264, class_3419.field_15245, 1.0F, 1.0F);
                    farm.sync();
                    return class_9062.field_47728;
                } else if (stack.method_31574(class_1802.field_8832) && farm.method_5438(0).method_7960()) {
                    farm.method_5447(0, stack.method_46651(1));
                    if (!player.method_7337()) {
                        stack.method_7934(1);
                    }

                    world.method_8396((class_1657)null, pos, class_3417.field_15214, class_3419.field_15245, 1.0F, 1.0F);
                    farm.sync();
                    return class_9062.field_47728;
                } else {
                    return class_9062.field_47731;
                }
            }
        }
    }

    static {
        // The same property the renderer reads to turn its models and label.
        FACING = class_2741.field_12481;
    }
}
