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

/**
 * Holds the catalyst in slot 0, the bait in slot 1 and a nine-slot output buffer in 2-10. Sided
 * access exposes only the buffer, and only downward.
 */
public class GoldFarmBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {

    // 0 = Zombified Piglin Egg (Catalyst)
    // 1 = Turtle Egg (Bait)
    // 2-10 = Output Buffer
    private final class_2371<class_1799> inventory = class_2371
            .method_10213(11, class_1799.field_8037);

    public int spawnTimer = 0;
    public static final int GOLD_SPAWN_TIME = 1200; // 60 seconds with both reagents

    public GoldFarmBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.GOLD_FARM_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    private static final int[] OUTPUT_SLOTS = { 2, 3, 4, 5, 6, 7, 8, 9, 10 };

    @Override
    public int[] method_5494(class_2350 side) {
        // Only the down side lists the buffer slots. Every other side gets none.
        if (side == class_2350.field_11033)
            return OUTPUT_SLOTS;
        return new int[] {};
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        // Refuses inserts on every side, so reagents go in only by hand.
        return false; // Hoppers won't feed us
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Allows extraction only from the buffer and only through the bottom.
        return dir == class_2350.field_11033 && slot >= 2 && slot <= 10; // Hoppers only pull from bottom
    }

    public void sync() {
        this.method_5431();
        if (field_11863 != null && !field_11863.method_8608()) {
            // The same state as old and new means only the entity data is resent. Flag 3 notifies
            // neighbours and updates clients.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, GoldFarmBlockEntity entity) {
        if (world == null)
            return;
        class_1799 catalyst = entity.method_5438(0);
        class_1799 bait = entity.method_5438(1);

        if (catalyst.method_31574(class_1802.field_8093) && bait.method_31574(class_1802.field_8618)) {
            // Build up timer
            if (entity.spawnTimer < GOLD_SPAWN_TIME) {
                entity.spawnTimer++;
                // Syncs every 20 ticks instead of every tick to limit update packets.
                if (!world.field_9236 && entity.spawnTimer % 20 == 0) {
                    entity.sync(); // Only sync every second for progress indicator
                }
            }

            // Check if process is done
            if (!world.field_9236 && entity.spawnTimer >= GOLD_SPAWN_TIME) {
                // Check if we have room for at least a few items
                int needed = (entity.canFit(class_1802.field_8397, 5) ? 0 : 1)
                        + (entity.canFit(class_1802.field_8511, 3) ? 0 : 1)
                        + (entity.canFit(class_1802.field_8695, 1) ? 0 : 1);
                if (entity.countEmptyBufferSlots() >= needed) {
                    // Runs only when there is room for the largest nugget and flesh rolls, 5 and
                    // 3, and a possible ingot, each in its own stack or its own empty slot.
                    // Otherwise the timer holds at full and is checked again each tick.
                    entity.generateLoot(world, pos);
                    entity.spawnTimer = 0;
                    entity.sync();
                } else if (world.method_8510() % 20 == 0) {
                    entity.sync(); // Sync the 'FULL' status
                }
            }
        } else {
            // Reset timer if recipe is incomplete
            if (entity.spawnTimer != 0) {
                // Removing either reagent loses all progress.
                entity.spawnTimer = 0;
                if (!world.field_9236)
                    entity.sync();
            }
        }
    }

    /**
     * A matching stack counts only if it alone has room for the whole amount, since insertion
     * never splits a stack. Empty slots are counted separately.
     */
    private boolean canFit(class_1792 item, int maxPossibleAmount) {
        for (int i = 2; i < 11; i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_31574(item) && slot.method_7914() - slot.method_7947() >= maxPossibleAmount)
                return true;
        }
        return false;
    }

    private int countEmptyBufferSlots() {
        int empty = 0;
        for (int i = 2; i < 11; i++) {
            if (method_5438(i).method_7960())
                empty++;
        }
        return empty;
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        // 2 - 5 Gold Nuggets
        int nuggets = 2 + world.field_9229.method_43048(4);
        // 0 - 2 Rotten Flesh
        int flesh = world.field_9229.method_43048(3);

        // Add to buffer instead of dropping to world
        insertIntoBuffer(new class_1799(class_1802.field_8397, nuggets));
        if (flesh > 0) {
            insertIntoBuffer(new class_1799(class_1802.field_8511, flesh));
        }

        // Small chance for gold ingot
        if (world.field_9229.method_43057() < 0.1f) {
            insertIntoBuffer(new class_1799(class_1802.field_8695, 1));
        }

        // Effects
        world.method_8396(null, pos, class_3417.field_14852,
                class_3419.field_15245, 0.7f, 1.2f);
        world.method_8396(null, pos, class_3417.field_14743,
                class_3419.field_15245, 0.5f, 1.0f);
    }

    /**
     * Puts the whole stack into a matching stack with room for all of it, or else into the first
     * empty slot. It never splits a stack across slots.
     */
    private void insertIntoBuffer(class_1799 drop) {
        for (int i = 2; i < 11; i++) {
            class_1799 slot = method_5438(i);
            if (class_1799.method_7984(slot, drop)) {
                // A matching stack without room for the whole drop is skipped, not partly filled.
                if (slot.method_7947() + drop.method_7947() <= slot.method_7914()) {
                    slot.method_7933(drop.method_7947());
                    return;
                }
            }
        }
        for (int i = 2; i < 11; i++) {
            if (method_5438(i).method_7960()) {
                method_5447(i, drop.method_7972());
                return;
            }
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
        this.spawnTimer = nbt.method_10550("spawnTimer");
        // Cleared first so slots absent from the saved data read as empty instead of keeping old
        // items.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet carries the full saved data, so clients receive both timer and items.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return this.method_38244(registryLookup);
    }
}
