/*
 * Runs a horizontally facing block whose BarterFarmBlockEntity holds a catalyst in slot 0, fuel in
 * slot 1 and loot in slots 2 to 10, and whose ticker hands every tick to
 * BarterFarmBlockEntity.tick. Players fill and empty the two input slots by right-clicking; this
 * work happens only on the server, and each change calls sync so clients redraw. When broken, the
 * block drops a single item carrying the entity's items and spawnTimer in a data component.
 * Placing that item reads the same keys back, so a farm keeps its contents and progress when
 * moved.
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

public class BarterFarmBlock extends class_2237 {
    /**
     * Built from the settings constructor; method_53969 returns this same instance.
     */
    public static final MapCodec<BarterFarmBlock> CODEC = method_54094(BarterFarmBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public BarterFarmBlock(class_4970.class_2251 settings) {
        super(settings);
        // Default state faces one fixed direction; method_9605 replaces it when a player places
        // the block.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING must be registered here, or the state calls that read or set it above and in the
        // renderer would fail.
        builder.method_11667(FACING);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Reverses the direction reported by the placement context to pick the block's facing.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new BarterFarmBlockEntity(pos, state); }

    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    /**
     * The ticker is returned only when the requested type is BARTER_FARM_ENTITY. It runs on both
     * client and server, and tick itself keeps loot and syncing server-side.
     */
    @Nullable @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) { return method_31618(type, SuperpowersMod.BARTER_FARM_ENTITY, (w, p, s, e) -> BarterFarmBlockEntity.tick(w, p, s, e)); }
    /**
     * Always returns exactly one stack of this block. Contents are attached only when the loot
     * context supplies this farm's entity and that entity has a world, because the registry lookup
     * needed to write item stacks comes from the world.
     */
    @Override public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);
        class_2586 be = builder.method_51876(class_181.field_1228);
        if (be instanceof BarterFarmBlockEntity f) {
            if (f.method_10997() != null) {
                class_2487 nbt = new class_2487();
                class_1262.method_5426(nbt, f.getItems(), f.method_10997().method_30349());
                // Uses the same "spawnTimer" key that method_9567 and method_11014 read back.
                nbt.method_10569("spawnTimer", f.spawnTimer);
                
                dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            }
        }
        drops.add(dropStack);
        return drops;
    }
    @Override public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (world.method_8321(pos) instanceof BarterFarmBlockEntity f) {
            
            // A stack without the component yields an empty compound, so spawnTimer becomes 0.
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            
            class_1262.method_5429(nbt, f.getItems(), world.method_30349());
            f.spawnTimer = nbt.method_10550("spawnTimer");
            // Marks the entity dirty and pushes the restored slots to clients at once.
            f.sync();
        }
    }

    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The client returns at once and changes nothing; all slot edits happen on the server.
        if (world.field_9236) return class_9062.field_47728;
        if (world.method_8321(pos) instanceof BarterFarmBlockEntity farm) {
            // An empty, sneaking hand takes back fuel before the catalyst, one slot per click. The
            // copy goes to the player before the slot is emptied.
            if (stack.method_7960() && player.method_5715()) {
                if (!farm.method_5438(1).method_7960()) { player.method_31548().method_7398(farm.method_5438(1).method_7972()); farm.method_5447(1, class_1799.field_8037); world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f); farm.sync(); return class_9062.field_47728; }
                if (!farm.method_5438(0).method_7960()) { player.method_31548().method_7398(farm.method_5438(0).method_7972()); farm.method_5447(0, class_1799.field_8037); world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0f, 1.0f); farm.sync(); return class_9062.field_47728; }
            }
            // Fuel fills slot 1 up to 64. Example: slot holds 50, hand holds 30, so space is 14
            // and 14 move, leaving 16 in hand. Creative players keep their stack.
            if (stack.method_31574(class_1802.field_8695)) {
                class_1799 slot1 = farm.method_5438(1);
                if (slot1.method_7960() || (slot1.method_31574(class_1802.field_8695) && slot1.method_7947() < 64)) {
                    int space = slot1.method_7960() ? 64 : 64 - slot1.method_7947(); int toInsert = Math.min(space, stack.method_7947());
                    // An empty slot gets a fresh stack of toInsert items; otherwise the existing
                    // slot stack grows.
                    if (slot1.method_7960()) farm.method_5447(1, stack.method_46651(toInsert)); else slot1.method_7933(toInsert);
                    if (!player.method_7337()) stack.method_7934(toInsert);
                    world.method_8396(null, pos, class_3417.field_14761.comp_349(), class_3419.field_15245, 1.0f, 1.0f); farm.sync(); return class_9062.field_47728;
                }
            }
            // Only one catalyst is taken, and only while slot 0 is empty; a second click with the
            // slot full falls through.
            if (stack.method_31574(class_1802.field_22401)) {
                if (farm.method_5438(0).method_7960()) {
                    farm.method_5447(0, stack.method_46651(1)); if (!player.method_7337()) stack.method_7934(1);
                    world.method_8396(null, pos, class_3417.field_22264, class_3419.field_15245, 1.0f, 1.0f); farm.sync(); return class_9062.field_47728;
                }
            }
        }
        // Any other item, or a full slot, passes the click on unhandled.
        return class_9062.field_47731;
    }
}
