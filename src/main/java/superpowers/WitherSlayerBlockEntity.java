/*
 * Holds an 11-slot inventory, with inputs in slots 0 and 1 and outputs in slots 2–10, plus a
 * spawnTimer that the static tick advances. While slot 0 has at least 4 items and slot 1 at least
 * 3, the timer climbs to SLAY_TIME. Once it is full and an output slot has room, the non-client
 * side removes 4 and 3 inputs, adds one class_1802.field_8137 to the outputs and resets the timer.
 * The sided-inventory methods open the inputs on every face except field_11033, which only gives
 * access to the outputs. Items and timer are saved to NBT and sent in the update packet the
 * renderer reads.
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

public class WitherSlayerBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    private final class_2371<class_1799> inventory = class_2371.method_10213(11, class_1799.field_8037);

    public int spawnTimer = 0;
    /**
     * Ticks per cycle; at the standard 20 ticks per second, one cycle takes five minutes.
     */
    public static final int SLAY_TIME = 6000;

    public WitherSlayerBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.WITHER_SLAYER_ENTITY, pos, state);
    }

    @Override public class_2371<class_1799> getItems() { return inventory; }

    private static final int[] OUTPUT_SLOTS = {2, 3, 4, 5, 6, 7, 8, 9, 10};
    private static final int[] INPUT_SLOTS = {0, 1};

    /**
     * The field_11033 face exposes only outputs; every other face, including a null side, exposes
     * the two inputs.
     */
    @Override public int[] method_5494(class_2350 side) { return side == class_2350.field_11033 ? OUTPUT_SLOTS : INPUT_SLOTS; }

    /**
     * Each input slot accepts only its own item, and every other slot refuses insertion through
     * this interface.
     */
    @Override public boolean method_5492(int slot, class_1799 stack, @org.jetbrains.annotations.Nullable class_2350 dir) {
        if (slot == 0 && stack.method_31574(class_1802.field_8067)) return true;
        if (slot == 1 && stack.method_31574(class_1802.field_8791)) return true;
        return false;
    }

    /**
     * Extraction is allowed only from the field_11033 face and only from slots 2–10, matching
     * OUTPUT_SLOTS.
     */
    @Override public boolean method_5493(int slot, class_1799 stack, class_2350 dir) { return dir == class_2350.field_11033 && slot >= 2 && slot <= 10; }

    /**
     * Runs on both sides. A client copy advances spawnTimer locally between syncs, while sounds,
     * syncing and crafting happen only where field_9236 is false.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, WitherSlayerBlockEntity entity) {
        if (world == null) return;

        class_1799 soulSandStack = entity.method_5438(0);
        class_1799 skullStack = entity.method_5438(1);

        if (soulSandStack.method_7947() >= 4 && skullStack.method_7947() >= 3) {
            if (entity.spawnTimer < SLAY_TIME) {
                entity.spawnTimer++;
                // A sound plays every 200 ticks of progress and a sync goes out every 20, so the
                // client's timer is corrected about once per second.
                if (!world.field_9236 && entity.spawnTimer % 200 == 0) {
                    world.method_8396(null, pos, class_3417.field_15163, class_3419.field_15245, 0.5f, 0.8f);
                }
                if (!world.field_9236 && entity.spawnTimer % 20 == 0) entity.sync();
            }

            // If hasEmptySlot is false, the timer holds at SLAY_TIME and nothing is consumed until
            // outputs are removed, with a sync every 20 world ticks meanwhile.
            if (!world.field_9236 && entity.spawnTimer >= SLAY_TIME) {
                if (entity.hasEmptySlot()) {
                    soulSandStack.method_7934(4);
                    skullStack.method_7934(3);
                    entity.generateLoot(world, pos);
                    entity.spawnTimer = 0;
                    entity.sync();
                } else if (world.method_8510() % 20 == 0) {
                    entity.sync();
                }
            }
        } else {
            // Dropping below either threshold discards all progress, so a later restart counts
            // from zero.
            if (entity.spawnTimer != 0) {
                entity.spawnTimer = 0;
                if (!world.field_9236) entity.sync();
            }
        }
    }

    private boolean hasEmptySlot() {
        for (int i = 2; i < 11; i++) {
            // A slot counts as open if it is empty or holds fewer than 64 of the output item; any
            // other item sitting in an output slot keeps that slot closed.
            if (this.method_5438(i).method_7960() || (this.method_5438(i).method_31574(class_1802.field_8137) && this.method_5438(i).method_7947() < 64)) return true;
        }
        return false;
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        insertIntoBuffer(new class_1799(class_1802.field_8137, 1));
        world.method_8396(null, pos, class_3417.field_15136, class_3419.field_15245, 1.0f, 1.0f);
    }

    private void insertIntoBuffer(class_1799 drop) {
        for (int i = 2; i < 11; i++) {
            class_1799 slot = this.method_5438(i);
            if (slot.method_7960()) {
                this.method_5447(i, drop.method_7972());
                return;
            } else if (class_1799.method_7984(slot, drop) && slot.method_7947() + drop.method_7947() <= slot.method_7914()) {
                slot.method_7933(drop.method_7947());
                return;
            }
        }
    }

    /**
     * Marks the entity for saving. Off the client, it re-sends the unchanged block state with
     * flags 3, which makes clients fetch the packet from method_38235.
     */
    public void sync() {
        method_5431();
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Override protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) { super.method_11007(nbt, registryLookup); nbt.method_10569("spawnTimer", spawnTimer); class_1262.method_5426(nbt, inventory, registryLookup); }
    /**
     * The inventory is cleared first because method_5429 only fills slots present in the NBT, so
     * slots emptied since the last save would otherwise keep stale items.
     */
    @Override public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) { super.method_11014(nbt, registryLookup); spawnTimer = nbt.method_10550("spawnTimer"); inventory.clear(); class_1262.method_5429(nbt, inventory, registryLookup); }
    /**
     * The update packet carries the full method_16887 NBT, spawnTimer and inventory included,
     * which is what the client renderer reads.
     */
    @org.jetbrains.annotations.Nullable @Override public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return method_38244(registryLookup); }
}
