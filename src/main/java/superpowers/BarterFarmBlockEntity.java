/*
 * Holds eleven slots: the catalyst in 0, fuel in 1, and an output buffer in 2 to 10. tick advances
 * spawnTimer while both inputs are present. On reaching BARTER_TIME, the server spends one fuel
 * item, puts a random loot stack in the buffer and restarts the count. Hoppers and similar access
 * see outputs only from below and may insert only fuel into slot 1 from other sides. sync, the NBT
 * methods and the update packet carry spawnTimer and the slots to disk and to clients, where the
 * renderer reads them.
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

public class BarterFarmBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    /**
     * Fixed at 11 slots; the slot ranges in this file and in BarterFarmBlock assume this size.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(11, class_1799.field_8037);
    public int spawnTimer = 0;
    /**
     * 800 ticks, which is 40 seconds at the standard 20 ticks per second.
     */
    public static final int BARTER_TIME = 800;

    public BarterFarmBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.BARTER_FARM_ENTITY, pos, state);
    }

    @Override public class_2371<class_1799> getItems() { return inventory; }

    // Side Access
    private static final int[] OUTPUT_SLOTS = {2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Slot 0 is never exposed to side access, so the catalyst can only be changed by hand.
     */
    private static final int[] INPUT_SLOTS = {1};

    /**
     * The bottom face sees only outputs; every other face sees only the fuel slot.
     */
    @Override public int[] method_5494(class_2350 side) {
        return (side == class_2350.field_11033) ? OUTPUT_SLOTS : INPUT_SLOTS;
    }
    /**
     * Insertion ignores direction but accepts only the fuel item, and only into slot 1.
     */
    @Override public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        return slot == 1 && stack.method_31574(class_1802.field_8695);
    }
    @Override public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        return dir == class_2350.field_11033 && slot >= 2 && slot <= 10;
    }

    /**
     * The timer also counts on the client, so the progress bar moves between syncs. Completion and
     * syncing happen only on the server, which resends every 20 ticks to correct drift.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, BarterFarmBlockEntity entity) {
        if (world == null) return;
        class_1799 piglinStack = entity.method_5438(0);
        class_1799 goldStack = entity.method_5438(1);

        if (piglinStack.method_31574(class_1802.field_22401) && !goldStack.method_7960() && goldStack.method_31574(class_1802.field_8695)) {
            if (entity.spawnTimer < BARTER_TIME) {
                entity.spawnTimer++;
                if (!world.field_9236 && entity.spawnTimer % 20 == 0) entity.sync();
            }
            // BARTERING COMPLETE
            if (!world.field_9236 && entity.spawnTimer >= BARTER_TIME) {
                // With a full buffer, the timer stays at 800 and no fuel is spent; the farm stalls
                // and resyncs once per 20 world ticks until a slot empties.
                if (entity.hasEmptySlot()) {
                    goldStack.method_7934(1);
                    entity.generateLoot(world, pos);
                    entity.spawnTimer = 0;
                    entity.sync(); // IMMEDIATE UPDATE ON COMPLETION
                } else {
                    if (world.method_8510() % 20L == 0L) entity.sync();
                }
            }
        } else {
            // Losing either input discards all partial progress.
            if (entity.spawnTimer != 0) {
                entity.spawnTimer = 0;
                if (!world.field_9236) entity.sync(); // IMMEDIATE RESET
            }
        }
    }

    private boolean hasEmptySlot() {
        for (int i = 2; i < 11; i++) { if (this.method_5438(i).method_7960()) return true; }
        return false;
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        // The roll, 0 to 99, picks one of ten bands 10 wide. Example: a roll of 35 lands in the
        // fourth band, count 1. A count of 2 + nextInt(5) ranges from 2 to 6.
        int roll = world.field_9229.method_43048(100);
        class_1799 drop;
        if (roll < 10) drop = new class_1799(class_1802.field_8634, 1 + world.field_9229.method_43048(3));
        else if (roll < 20) drop = new class_1799(class_1802.field_8276, 2 + world.field_9229.method_43048(4));
        else if (roll < 30) drop = new class_1799(class_1802.field_8155, 2 + world.field_9229.method_43048(5));
        else if (roll < 40) drop = new class_1799(class_1802.field_8281, 1);
        else if (roll < 50) drop = new class_1799(class_1802.field_22421, 1 + world.field_9229.method_43048(2));
        else if (roll < 60) drop = new class_1799(class_1802.field_8814, 1);
        else if (roll < 70) drop = new class_1799(class_1802.field_8745, 1 + world.field_9229.method_43048(3));
        else if (roll < 80) drop = new class_1799(class_1802.field_8110, 2 + world.field_9229.method_43048(5));
        else if (roll < 90) drop = new class_1799(class_1802.field_8067, 2 + world.field_9229.method_43048(5));
        else drop = new class_1799(class_1802.field_23843, 2 + world.field_9229.method_43048(5));

        insertIntoBuffer(drop);
        world.method_8396(null, pos, class_3417.field_22263, class_3419.field_15245, 0.7f, 1.2f);
        world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 0.5f, 0.8f);
    }

    /**
     * Puts the drop in the first slot, from 2 up, that is empty or holds the same item and
     * components with room. Example: 60 of a 64-cap item plus a drop of 3 gives 63. If no slot
     * fits, the drop is lost; tick's hasEmptySlot check prevents that.
     */
    private void insertIntoBuffer(class_1799 drop) {
        for (int i = 2; i < 11; i++) {
            class_1799 slot = this.method_5438(i);
            if (slot.method_7960()) { this.method_5447(i, drop.method_7972()); return; }
            else if (class_1799.method_7984(slot, drop) && slot.method_7947() + drop.method_7947() <= slot.method_7914()) { slot.method_7933(drop.method_7947()); return; }
        }
    }

    public void sync() {
        this.method_5431();
        // Only the server sends a block update, with flag 3, so clients receive the new entity
        // data.
        if (this.field_11863 != null && !this.field_11863.method_8608()) this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
    }

    @Override protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) { super.method_11007(nbt, registryLookup); nbt.method_10569("spawnTimer", spawnTimer); class_1262.method_5426(nbt, inventory, registryLookup); }
    /**
     * Clears first so slots missing from the NBT end up empty instead of keeping old stacks.
     */
    @Override public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) { super.method_11014(nbt, registryLookup); spawnTimer = nbt.method_10550("spawnTimer"); inventory.clear(); class_1262.method_5429(nbt, inventory, registryLookup); }

    @Nullable @Override public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    /**
     * Initial chunk data carries the same fields as saving, so a newly loaded client sees slots
     * and timer at once.
     */
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return method_38244(registryLookup); }
}
