/*
 * A block entity with eleven slots that turns two input items into a steady supply of drops. Slot
 * 0 must hold class_1802.field_8154 and slot 1 must hold class_1802.field_40866. While both are
 * present, tick counts spawnTimer up to BLAZE_SPAWN_TIME. Once it gets there and output slots 2–10
 * have room, the server adds 1–3 class_1802.field_8894 to them and restarts the count. Outputs can
 * be pulled out only from the bottom face, and no face accepts inserted items. sync marks the
 * entity dirty and sends its full NBT to clients.
 */
package superpowers;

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

public class BlazeFarmBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    /**
     * Slots 0 and 1 are the inputs; slots 2–10 are the output buffer.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(11, class_1799.field_8037);

    /**
     * Counts ticks toward BLAZE_SPAWN_TIME. It is saved, synced and carried in the dropped item.
     */
    public int spawnTimer = 0;
    public static final int BLAZE_SPAWN_TIME = 1600;

    public BlazeFarmBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.BLAZE_FARM_ENTITY, pos, state);
    }

    @Override public class_2371<class_1799> getItems() { return inventory; }

    private static final int[] OUTPUT_SLOTS = {2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Only the bottom face exposes any slots, and only the outputs.
     */
    @Override public int[] method_5494(class_2350 side) { return side == class_2350.field_11033 ? OUTPUT_SLOTS : new int[0]; }
    /**
     * No face accepts items, so sided insertion can't fill any slot.
     */
    @Override public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) { return false; }
    @Override public boolean method_5493(int slot, class_1799 stack, class_2350 dir) { return dir == class_2350.field_11033 && slot >= 2 && slot <= 10; }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, BlazeFarmBlockEntity be) {
        if (world == null) return;

        class_1799 blazeStack = be.method_5438(0);
        class_1799 golemStack = be.method_5438(1);

        boolean hasSpawners = blazeStack.method_31574(class_1802.field_8154) && golemStack.method_31574(class_1802.field_40866);

        if (hasSpawners) {
            // The timer increments on both sides but stops at BLAZE_SPAWN_TIME. The server syncs
            // on every 20th increment so that client copies are corrected periodically.
            if (be.spawnTimer < BLAZE_SPAWN_TIME) {
                be.spawnTimer++;
                if (!world.field_9236 && be.spawnTimer % 20 == 0) {
                    be.sync();
                }
            }

            // Production needs room for 3, the largest roll. With the buffer full, the timer waits
            // at BLAZE_SPAWN_TIME and resyncs on every 20th world tick until space appears.
            if (!world.field_9236 && be.spawnTimer >= BLAZE_SPAWN_TIME) {
                if (be.canFit(class_1802.field_8894, 3)) {
                    be.generateLoot(world, pos);
                    be.spawnTimer = 0;
                    be.sync();
                } else {
                    if (world.method_8510() % 20L == 0L) be.sync();
                }
            }
        } else {
            // Removing either input discards all progress: pulling one out at 1200 sets the timer
            // back to 0.
            if (be.spawnTimer != 0) {
                be.spawnTimer = 0;
                if (!world.field_9236) be.sync();
            }
        }
    }

    /**
     * Any empty output slot counts as room. Otherwise a single matching stack must have room for all
     * of it: a stack of 62 with a limit of 64 gives 2, not yet enough for 3.
     */
    private boolean canFit(class_1792 item, int maxPossibleAmount) {
        for (int i = 2; i < 11; i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_7960()) return true;
            if (slot.method_31574(item)) {
                if (slot.method_7914() - slot.method_7947() >= maxPossibleAmount) return true;
            }
        }
        return false;
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        // method_43048(3) gives 0–2, so rods ranges from 1 to 3.
        int rods = 1 + world.field_9229.method_43048(3);
        insertIntoBuffer(new class_1799(class_1802.field_8894, rods));

        world.method_8396(null, pos, class_3417.field_14970, class_3419.field_15245, 0.7f, 1.2f);
        world.method_8396(null, pos, class_3417.field_14842, class_3419.field_15245, 0.5f, 1.0f);
    }

    private void insertIntoBuffer(class_1799 drop) {
        // Takes the first slot that is empty or holds an equal stack with room for the whole drop.
        // If no slot qualifies, the drop is not stored.
        for (int i = 2; i < 11; i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_7960()) {
                method_5447(i, drop.method_7972());
                return;
            } else if (class_1799.method_7984(slot, drop) && slot.method_7947() + drop.method_7947() <= slot.method_7914()) {
                slot.method_7933(drop.method_7947());
                return;
            }
        }
    }

    public void sync() {
        method_5431();
        // On the server, method_8413 with the unchanged state and flags 3 leads to the update
        // packet built by method_38235.
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("spawnTimer", spawnTimer);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        spawnTimer = nbt.method_10550("spawnTimer");
        // Empty slots are not written to the tag. Clearing first makes a slot emptied since the
        // last save read back empty instead of keeping its old stack.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    /**
     * The update packet and the initial chunk data both carry the full saved NBT, so clients
     * receive both the inventory and spawnTimer.
     */
    @Nullable @Override public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return method_38244(registryLookup); }
}
