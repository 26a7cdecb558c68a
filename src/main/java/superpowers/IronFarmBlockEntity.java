/*
 * Runs a timed loot generator. While slot 0 holds any stack and slot 1 holds the field_8441 item,
 * tick counts spawnTimer up to GOLEM_SPAWN_TIME. Once it gets there, the server drops a random
 * batch of two items into output slots 2 to 10, but only when enough room exists. sync marks the
 * entity dirty and pushes a block update. The update packet and the initial chunk data both carry
 * the full tag from method_11007, so clients see spawnTimer and every slot.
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

public class IronFarmBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    /**
     * Eleven slots: 0 and 1 are the inputs that tick checks, and 2 to 10 form the output buffer
     * that canFit, countEmptyOutputs and insertIntoBuffer scan.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(11, class_1799.field_8037);
    
    /**
     * Public because the renderer reads it. It stops at GOLEM_SPAWN_TIME and stays there while the
     * outputs lack room, which the renderer shows as the full state.
     */
    public int spawnTimer = 0;
    /**
     * 4800 ticks is four minutes at the normal 20 ticks per second.
     */
    public static final int GOLEM_SPAWN_TIME = 4800; 

    public IronFarmBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.IRON_FARM_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() { return inventory; }

    private static final int[] OUTPUT_SLOTS = {2, 3, 4, 5, 6, 7, 8, 9, 10};

    @Override
    public int[] method_5494(class_2350 side) { 
        // Only the field_11033 side is given the output slots; every other side gets an empty
        // array.
        if (side == class_2350.field_11033) return OUTPUT_SLOTS;
        return new int[0]; 
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) { return false; }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // The slot range matches OUTPUT_SLOTS, so inputs 0 and 1 can never be pulled out through
        // this interface.
        return dir == class_2350.field_11033 && slot >= 2 && slot <= 10;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, IronFarmBlockEntity entity) {
        if (world == null) return; // Server Safety

        class_1799 villagerStack = entity.method_5438(0);
        class_1799 zombieStack = entity.method_5438(1);
        
        if (villagerStack.method_7960() || !zombieStack.method_31574(class_1802.field_8441)) {
            // Removing either input resets progress. The check against 0 avoids a sync on every
            // tick while idle.
            if (entity.spawnTimer != 0) { entity.spawnTimer = 0; if (!world.field_9236) entity.sync(); }
            return;
        }

        // --- PREVENT OVERFLOW ---
        if (entity.spawnTimer < GOLEM_SPAWN_TIME) {
            // The cap holds spawnTimer at GOLEM_SPAWN_TIME while it waits for room. Syncing on
            // every 20th count keeps client progress close without sending a packet each tick.
            entity.spawnTimer++;
            if (!world.field_9236 && entity.spawnTimer % 20 == 0) entity.sync();
        }

        // --- CHECK FULL STATUS ---
        if (!world.field_9236 && entity.spawnTimer >= GOLEM_SPAWN_TIME) {
            // Counts how many of the two loot items partial stacks could not absorb at their
            // largest roll (5 and 2, the maxima of generateLoot); each such item needs its own
            // empty slot. Example: partial stacks take all 5 of the first item but not 2 of the
            // second, so one empty slot is required.
            int emptyNeeded = (entity.canFit(class_1802.field_8620, 5) ? 0 : 1) + (entity.canFit(class_1802.field_8880, 2) ? 0 : 1);
            if (entity.countEmptyOutputs() >= emptyNeeded) {
                entity.generateLoot(world, pos);
                entity.spawnTimer = 0;
                entity.sync();
            } else {
                // Still waiting: the timer stays at the cap and the room check repeats every tick,
                // while a sync every 20 world ticks keeps clients showing the full state.
                if (world.method_8510() % 20 == 0) entity.sync();
            }
        }
    }

    /**
     * Empty output slots are not counted here. It sums the free room in
     * matching stacks: stacks of 62 and 63 with a max of 64 give 3 free, which is not enough for
     * 5.
     */
    private boolean canFit(class_1792 item, int maxPossibleAmount) {
        // With no matching stack nothing is subtracted and the method returns false, which tick
        // covers by asking for an empty slot instead.
        int remaining = maxPossibleAmount;
        for (int i = 2; i < 11; i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_7960()) continue;
            if (slot.method_31574(item)) {
                remaining -= (slot.method_7914() - slot.method_7947());
                if (remaining <= 0) return true;
            }
        }
        return false;
    }

    private int countEmptyOutputs() {
        int empty = 0;
        for (int i = 2; i < 11; i++) if (method_5438(i).method_7960()) empty++;
        return empty;
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        // method_43048(3) yields 0 to 2, so the first item comes in 3 to 5 and the second in 0 to
        // 2, the same maxima tick checks room for.
        int ironCount = 3 + world.field_9229.method_43048(3);
        int poppyCount = world.field_9229.method_43048(3);

        insertIntoBuffer(new class_1799(class_1802.field_8620, ironCount));
        // A roll of 0 inserts nothing for the second item.
        if (poppyCount > 0) insertIntoBuffer(new class_1799(class_1802.field_8880, poppyCount));

        world.method_8396(null, pos, class_3417.field_15055, class_3419.field_15245, 0.7f, 1.0f); 
        world.method_8396(null, pos, class_3417.field_19198, class_3419.field_15245, 0.5f, 1.5f);
    }

    /**
     * The stack first tops up matching stacks, split across them as needed, and any rest goes
     * into the first empty slot. If no slot qualifies, the rest is not inserted.
     */
    private void insertIntoBuffer(class_1799 drop) {
        // method_7984 compares item and components, and moved is capped by both the drop's count
        // and the slot's free room. Example: a drop of 5 against a slot at 62 of 64 moves 2,
        // leaving 3 for later slots.
        for (int i = 2; i < 11 && !drop.method_7960(); i++) {
            class_1799 slot = method_5438(i);
            if (class_1799.method_7984(slot, drop)) {
                int moved = Math.min(drop.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                drop.method_7934(moved);
            }
        }
        for (int i = 2; i < 11 && !drop.method_7960(); i++) {
            // The copy goes into the first empty slot and the method returns, so each drop uses at
            // most one empty slot.
            if (method_5438(i).method_7960()) { method_5447(i, drop.method_7972()); return; }
        }
    }

    public void sync() {
        this.method_5431();
        // Only on the server: the flag 3 block update sends the packet from method_38235 to
        // clients watching the block.
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("spawnTimer", this.spawnTimer);
        class_1262.method_5426(nbt, this.inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        this.spawnTimer = nbt.method_10550("spawnTimer");
        // Clearing first means any slot missing from the tag ends up empty rather than keeping an
        // old stack.
        this.inventory.clear();
        class_1262.method_5429(nbt, this.inventory, registryLookup);
    }

    @Nullable
    public class_2596<class_2602> method_38235() {
        return (class_2596)class_2622.method_38585(this);
    }

    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Returns the full saved tag, so chunk loads and update packets both carry spawnTimer and
        // the inventory.
        return method_38244(registryLookup);
    }
}
