/*
 * Runs a timed raid machine. While slot 0 holds any item, slot 1 the pillager item and slot 2 the
 * bottle item, tick counts up to RAID_SPAWN_TIME, then fills the output slots 3 to 11 with random
 * loot and uses up one bottle. Automation reaches the slots through the sided inventory rules:
 * bottles go in from any side but the bottom, and outputs come out only downward. The inventory
 * and timer are saved to NBT and sent in full to clients through sync and the update packet; the
 * block uses the same layout to carry contents in dropped items.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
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

public class RaidMatrixBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    /**
     * Twelve slots: 0 villager, 1 pillager, 2 bottle, 3 to 11 output buffer.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(12, class_1799.field_8037);
    /**
     * Counts ticks toward RAID_SPAWN_TIME; it is public because the block reads and writes it when
     * dropping and placing.
     */
    public int raidTimer = 0;
    public static final int RAID_SPAWN_TIME = 6000; // 5 minutes (20 ticks * 60 * 5)

    public RaidMatrixBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.RAID_MATRIX_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    private static final int[] OUTPUT_SLOTS = {3, 4, 5, 6, 7, 8, 9, 10, 11};
    private static final int[] INPUT_SLOTS = {2};

    @Override
    public int[] method_5494(class_2350 side) {
        // The bottom exposes only the outputs; every other side exposes only the bottle slot.
        if (side == class_2350.field_11033) return OUTPUT_SLOTS;
        return INPUT_SLOTS;
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        // Direction is ignored, so slot 2 accepts only the bottle item from whichever side exposes
        // it.
        return slot == 2 && stack.method_31574(class_1802.field_50140);
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Extraction needs both the bottom side and an output slot, so inputs and bottles cannot
        // be pulled out.
        return dir == class_2350.field_11033 && slot >= 3 && slot <= 11;
    }

    /**
     * Called each tick on both client and server. Only the server syncs, uses up bottles and makes
     * loot; a client copy advances its timer locally and is overwritten when synced data arrives.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, RaidMatrixBlockEntity entity) {
        if (world == null) return;
        
        class_1799 villagerStack = entity.method_5438(0);
        class_1799 pillagerStack = entity.method_5438(1);
        class_1799 bottleStack = entity.method_5438(2);
        
        // Condition: villager, pillager item and bottle required
        if (villagerStack.method_7960() || !pillagerStack.method_31574(class_1802.field_8325) || !bottleStack.method_31574(class_1802.field_50140)) {
            // Reset timer if machine is broken and ensure one final sync when it stops
            if (entity.raidTimer != 0) {
                entity.raidTimer = 0;
                if (!world.field_9236) {
                    entity.sync();
                }
            }
            return;
        }

        // Advance the raid timer
        if (entity.raidTimer < RAID_SPAWN_TIME) {
            // Capped at RAID_SPAWN_TIME; because syncs happen every 20 ticks, clients get progress
            // in steps of 20, up to 6000.
            entity.raidTimer++;
            // Sync progress once a second to avoid packet spam
            if (!world.field_9236 && entity.raidTimer % 20 == 0) {
                entity.sync();
            }
        }

        // Once full, the timer stays at the cap while waiting, and each later tick checks for
        // space again.
        if (!world.field_9236 && entity.raidTimer >= RAID_SPAWN_TIME) {
            // Check if inventory buffer has space for loot (5 empty slots needed)
            int emptySlots = 0;
            for (int i = 3; i < 12; i++) {
                if (entity.method_5438(i).method_7960()) emptySlots++;
            }

            // Five free slots are enough because one cycle inserts at most five stacks: emeralds,
            // arrows, one or two of the same item, and one rare item.
            if (emptySlots >= 5) {
                entity.generateLoot(world, pos);
                // Takes one bottle straight from the stack; when the last bottle is used the slot
                // becomes empty, and the next tick's input check stops the machine.
                entity.method_5438(2).method_7934(1);
                entity.raidTimer = 0;
                entity.sync();
            } else {
                // Periodic sync if timer is full but waiting for space
                if (world.method_8510() % 20L == 0L) {
                    entity.sync();
                }
            }
        }
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        // 40-64 emeralds and arrows
        int emeralds = 40 + world.field_9229.method_43048(25);
        int arrows = 40 + world.field_9229.method_43048(25);
        
        insertIntoBuffer(new class_1799(class_1802.field_8687, emeralds));
        insertIntoBuffer(new class_1799(class_1802.field_8107, arrows));
        insertIntoBuffer(new class_1799(class_1802.field_8288, 1));
        
        // An extra copy with a 30% chance; it can merge into the first copy's slot if that stack
        // has room.
        if (world.field_9229.method_43057() < 0.3f) {
            insertIntoBuffer(new class_1799(class_1802.field_8288, 1));
        }
        
        // Plus one random rare item
        int rareDrop = world.field_9229.method_43048(3);
        if (rareDrop == 0) insertIntoBuffer(new class_1799(class_1802.field_8399, 1));
        else if (rareDrop == 1) insertIntoBuffer(new class_1799(class_1802.field_8175, 1));
        else insertIntoBuffer(new class_1799(class_1802.field_8475, 1));

        world.method_8396(null, pos, class_3417.field_17266.comp_349(), class_3419.field_15245, 0.8f, 1.0f);
        world.method_8396(null, pos, class_3417.field_19152, class_3419.field_15245, 1.0f, 1.0f);
    }

    private void insertIntoBuffer(class_1799 drop) {
        // Scans the outputs in slot order and uses the first slot that is empty or holds a
        // matching stack with room for the whole drop. A partial fit is skipped, and if no slot
        // qualifies nothing is stored.
        for (int i = 3; i < 12; i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_7960()) {
                // A copy is stored so the caller's stack is not shared with the slot.
                method_5447(i, drop.method_7972());
                return;
            } else if (class_1799.method_7984(slot, drop) && slot.method_7947() + drop.method_7947() <= slot.method_7914()) {
                slot.method_7933(drop.method_7947());
                return;
            }
        }
    }

    public void sync() {
        // Marks the entity dirty for saving; on a server it also reports the unchanged state to
        // the world so clients receive this entity's update packet.
        method_5431();
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("raidTimer", raidTimer);
        // Empty slots are not written, which is why the read side clears the inventory first.
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        raidTimer = nbt.method_10550("raidTimer");
        // Without this clear, a slot emptied on the server would keep its old item on a client
        // that receives the update.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet carries the chunk data NBT below, so clients get the full timer and
        // inventory.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Full save data, so a client loading the chunk gets the same slots and timer as the
        // server.
        return method_38244(registryLookup);
    }
}
