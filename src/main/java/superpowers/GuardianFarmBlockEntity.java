/*
 * Holds an 11-slot inventory, where slots 0 and 1 are inputs and slots 2 to 10 form an output
 * buffer, together with spawnTimer. The static tick advances spawnTimer while slot 0 holds
 * field_8409 and slot 1 holds field_8307. Once the timer reaches GUARDIAN_SPAWN_TIME and the
 * buffer has room, tick rolls loot into slots 2 to 10 and resets the timer; losing either input
 * also resets it. Changes are pushed through sync. The timer and slots are saved under the same
 * keys that method_11014 and GuardianFarmBlock read back.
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

public class GuardianFarmBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {

    /**
     * Indices 0 and 1 are the inputs set by GuardianFarmBlock, and 2 to 10 are the outputs. The
     * loops below hard-code the bound 11 and the start index 2, so resizing means changing them
     * too.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(11, class_1799.field_8037);
    public int spawnTimer = 0;
    /**
     * With one increment per tick call, 1200 calls fill the timer. The renderer divides by this
     * value for its percentage and compares against it for its full state.
     */
    public static final int GUARDIAN_SPAWN_TIME = 1200; 

    public GuardianFarmBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.GUARDIAN_FARM_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    private static final int[] OUTPUT_SLOTS = {2, 3, 4, 5, 6, 7, 8, 9, 10};

    @Override
    public int[] method_5494(class_2350 side) {
        // Only the field_11033 face exposes slots, and it exposes only the nine output slots.
        // Every other face gets an empty array.
        return side == class_2350.field_11033 ? OUTPUT_SLOTS : new int[0];
    }

    /**
     * This returns false for every slot, stack and direction, while method_5493 below accepts
     * slots 2 to 10 from field_11033. Inputs therefore arrive only through GuardianFarmBlock's
     * interaction.
     */
    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) { return false; }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        return dir == class_2350.field_11033 && slot >= 2 && slot <= 10;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, GuardianFarmBlockEntity entity) {
        if (world == null) return;

        class_1799 guardianStack = entity.method_5438(0);
        class_1799 squidStack = entity.method_5438(1);

        // Both inputs must hold the exact items, but their counts do not matter, and tick never
        // consumes them.
        boolean canWork = guardianStack.method_31574(class_1802.field_8409) && squidStack.method_31574(class_1802.field_8307);

        if (canWork) {
            if (entity.spawnTimer < GUARDIAN_SPAWN_TIME) {
                entity.spawnTimer++;
                // Sync runs only when field_9236 is false and only on every 20th timer value (20,
                // 40, ... 1200), rather than on every tick.
                if (!world.field_9236 && entity.spawnTimer % 20 == 0) entity.sync(); 
            }

            // Once the timer reaches the limit the increment above stops, so the timer stays at
            // 1200 while output is blocked. The renderer shows this state as Storage Full.
            if (!world.field_9236 && entity.spawnTimer >= GUARDIAN_SPAWN_TIME) {
                // 4, 2 and 2 are the largest shard, crystal and third-item counts generateLoot can roll.
                int emptyNeeded = (entity.canFit(class_1802.field_8662, 4) ? 0 : 1)
                        + (entity.canFit(class_1802.field_8434, 2) ? 0 : 1)
                        + (entity.canFit(class_1802.field_8429, 2) ? 0 : 1);
                // Each of the three items that cannot fit into existing matching stacks reserves
                // one empty slot. With no matching stacks and 2 empty slots, emptyNeeded is 3 and
                // the loot waits. If a shard stack sits at 60/64, the first term becomes 0 and 2
                // empty slots suffice.
                if (emptyNeeded <= entity.countEmptyOutputSlots()) {
                    entity.generateLoot(world, pos);
                    entity.spawnTimer = 0;
                    entity.sync();
                } else {
                    // Periodic sync while the output buffer is full
                    if (world.method_8510() % 20 == 0) entity.sync();
                }
            }
        } else {
            // The reset happens on both sides, but sync runs only where field_9236 is false. The
            // != 0 check avoids a sync on every idle tick.
            if (entity.spawnTimer != 0) {
                entity.spawnTimer = 0;
                if (!world.field_9236) entity.sync();
            }
        }
    }

    /**
     * Empty slots are skipped here; the caller counts them separately. Free space in matching
     * stacks is summed. For example, needing 4 with a 62/64 stack gives 2 and a 63/64 stack gives 1, so
     * remaining is 1 and the scan continues.
     */
    private boolean canFit(class_1792 item, int maxPossibleAmount) {
        int remaining = maxPossibleAmount;
        for (int i = 2; i < 11; i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_7960()) continue;
            if (slot.method_31574(item)) {
                remaining -= (slot.method_7914() - slot.method_7947());
                if (remaining <= 0) return true;
            }
        }
        // This is also reached when no slot matches at all. The caller then counts one empty slot
        // for the item.
        return false;
    }

    private int countEmptyOutputSlots() {
        int empty = 0;
        for (int i = 2; i < 11; i++) {
            if (method_5438(i).method_7960()) empty++;
        }
        return empty;
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        // Shards get a 1 added, so a shard stack is always inserted. The other two items are
        // inserted only when their roll is above zero.
        int shards = 1 + world.field_9229.method_43048(3);
        int crystals = world.field_9229.method_43048(2);
        int cod = world.field_9229.method_43048(3); 

        insertIntoBuffer(new class_1799(class_1802.field_8662, shards));
        if (crystals > 0) insertIntoBuffer(new class_1799(class_1802.field_8434, crystals));
        if (cod > 0) insertIntoBuffer(new class_1799(class_1802.field_8429, cod));
        
        world.method_8396(null, pos, class_3417.field_14880, class_3419.field_15245, 0.7f, 1.0f);
        world.method_8396(null, pos, class_3417.field_15124, class_3419.field_15245, 0.5f, 1.0f);
    }

    /**
     * A drop first fills matching stacks, splitting across them as needed, and any remainder goes
     * into the first empty slot. A remainder that fits nowhere is not inserted.
     */
    private void insertIntoBuffer(class_1799 drop) {
        // The first pass merges only into non-empty slots that method_7984 reports as matching,
        // and moves at most each slot's free space. For example, a drop of 3 meeting a 63/64 stack
        // moves 1 and carries 2 forward.
        for (int i = 2; i < 11 && !drop.method_7960(); i++) {
            class_1799 slot = method_5438(i);
            if (!slot.method_7960() && class_1799.method_7984(slot, drop)) {
                int moved = Math.min(drop.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                drop.method_7934(moved);
            }
        }
        // The second pass puts a copy of whatever remains into the first empty slot and stops. A
        // remainder is never split across several empty slots.
        for (int i = 2; i < 11 && !drop.method_7960(); i++) {
            if (method_5438(i).method_7960()) {
                method_5447(i, drop.method_7972());
                return;
            }
        }
    }

    public void sync() {
        // method_5431 runs unconditionally. The block update passes the current state as both
        // arguments and is sent only when field_11863 is non-null and method_8608 is false.
        method_5431();
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // spawnTimer uses the same key GuardianFarmBlock writes on dropped stacks, so saved chunks
        // and dropped items restore the same way.
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("spawnTimer", spawnTimer);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        spawnTimer = nbt.method_10550("spawnTimer");
        // Clearing first means that any slot the read leaves untouched ends up empty rather than
        // holding a stack from before.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    @Nullable @Override
    public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) { return method_38244(registryLookup); }
}
