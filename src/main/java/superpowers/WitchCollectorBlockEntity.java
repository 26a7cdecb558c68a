/*
 * Holds ten item slots: slot 0 for the inserted egg and slots 1 to 9 as an output buffer. While
 * slot 0 is occupied, tick counts brewTimer up to WITCH_BREW_TIME on both sides. On the server,
 * reaching the limit either puts one to three random stacks from WITCH_DROPS into the buffer and
 * restarts the count, or holds the timer there while the buffer lacks room. sync marks the entity
 * changed and sends a block update. The NBT methods and the update packet then carry the timer and
 * inventory to clients for the renderer. Automation can only pull buffer slots from below, and
 * nothing can be inserted from any side.
 */
package superpowers;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class WitchCollectorBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    private final class_2371<class_1799> inventory = class_2371.method_10213(10, class_1799.field_8037);
    public int brewTimer = 0;
    /**
     * 600 ticks, which is 30 seconds at 20 ticks per second.
     */
    public static final int WITCH_BREW_TIME = 600;
    private static final List<class_1792> WITCH_DROPS = Arrays.asList(
            class_1802.field_8601, class_1802.field_8479, class_1802.field_8725, class_1802.field_8680,
            class_1802.field_8469, class_1802.field_8054, class_1802.field_8600
    );

    public WitchCollectorBlockEntity(class_2338 pos, class_2680 state) { super(SuperpowersMod.WITCH_COLLECTOR_ENTITY, pos, state); }

    @Override public class_2371<class_1799> getItems() { return inventory; }

    private static final int[] OUTPUT_SLOTS = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * Only the bottom face exposes slots, and only the buffer. Every other face gets an empty
     * array.
     */
    @Override public int[] method_5494(class_2350 side) { return side == class_2350.field_11033 ? OUTPUT_SLOTS : new int[0]; }
    /**
     * Nothing can be inserted from any side. Slot 0 is filled only by using the block.
     */
    @Override public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) { return false; }
    /**
     * Extraction is limited to the bottom face and slots 1 to 9, so automation can never pull out
     * slot 0.
     */
    @Override public boolean method_5493(int slot, class_1799 stack, class_2350 dir) { return dir == class_2350.field_11033 && slot >= 1 && slot <= 9; }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, WitchCollectorBlockEntity entity) {
        if (world == null) return;
        class_1799 witchStack = entity.method_5438(0);

        if (witchStack.method_7960()) {
            // Removing slot 0 resets progress. The server syncs only when the value actually
            // changed, so an empty collector sends no packets.
            if (entity.brewTimer != 0) { entity.brewTimer = 0; if (!world.field_9236) entity.sync(); }
            return;
        }

        // The client counts too between syncs, so the progress bar moves every frame. The server
        // corrects it every 20 ticks.
        if (entity.brewTimer < WITCH_BREW_TIME) {
            entity.brewTimer++;
            if (!world.field_9236 && entity.brewTimer % 20 == 0) entity.sync();
        }

        if (!world.field_9236 && entity.brewTimer >= WITCH_BREW_TIME) {
            // Between one and three drops this cycle.
            int dropCount = 1 + world.field_9229.method_43048(3);
            boolean canFitAll = true;
            int emptySlots = 0;

            // Count empty slots in buffer (Slots 1 through 9).
            for (int i = 1; i < 10; i++) {
                if (entity.method_5438(i).method_7960()) emptySlots++;
            }
            // Loot waits until at least dropCount buffer slots are empty. Partial stacks that
            // could absorb drops are not counted. With two empty slots and a roll of 3, it waits.
            if (emptySlots < dropCount && !entity.canFitWitchDrops(dropCount)) {
                canFitAll = false;
            }

            if (canFitAll) {
                entity.generateLoot(world, pos, dropCount);
                entity.brewTimer = 0;
                entity.sync();
            } else {
                // While blocked, the timer stays at the limit, which the renderer shows as full.
                // dropCount is re-rolled every tick, so a later roll of 1 can fit into a single
                // free slot.
                if (world.method_8510() % 20 == 0) entity.sync();
            }
        }
    }

    private boolean canFitWitchDrops(int requiredSlots) {
        int available = 0;
        for (int i = 1; i < 10; i++) if (method_5438(i).method_7960()) available++;
        return available >= requiredSlots;
    }

    private void generateLoot(class_1937 world, class_2338 pos, int dropCount) {
        for (int i = 0; i < dropCount; i++) {
            // Uniform pick among the seven items, with one or two of each.
            class_1792 randomItem = WITCH_DROPS.get(world.field_9229.method_43048(WITCH_DROPS.size()));
            int amount = 1 + world.field_9229.method_43048(2);
            insertIntoBuffer(new class_1799(randomItem, amount));
        }
        world.method_8396(null, pos, class_3417.field_14978, class_3419.field_15245, 0.6f, 1.0f);
        // A second sound plays on about 30% of batches.
        if (world.field_9229.method_43057() < 0.3f) world.method_8396(null, pos, class_3417.field_14736, class_3419.field_15245, 0.5f, 1.2f);
    }

    private void insertIntoBuffer(class_1799 drop) {
        for (int i = 1; i < 10; i++) {
            class_1799 slot = method_5438(i);
            // Slots are scanned in order, so a matching stack with room that comes before the
            // first empty slot absorbs the drop. The room check above guarantees each drop finds a
            // place.
            if (slot.method_7960()) { method_5447(i, drop.method_7972()); return; }
            if (class_1799.method_7984(slot, drop) && slot.method_7947() + drop.method_7947() <= slot.method_7914()) { slot.method_7933(drop.method_7947()); return; }
        }
    }

    public void sync() {
        method_5431();
        // On the server, notifying listeners with flags 3, and the same state as both old and new,
        // sends the block update that carries this entity's update packet to clients.
        if (field_11863 != null && !field_11863.method_8608()) field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("brewTimer", brewTimer);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        brewTimer = nbt.method_10550("brewTimer");
        // Cleared first because the saved NBT lists only occupied slots. Without this, a slot
        // emptied on the server would keep its old item on a client after a sync.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    @Nullable @Override public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    /**
     * Chunk data sent to clients carries the full NBT, so a newly loaded collector arrives with
     * its timer and inventory.
     */
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return method_38244(registryLookup); }
}
