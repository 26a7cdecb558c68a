/*
 * Holds the slime farm's state in an 11-slot inventory. Slot 0 is the core, slot 1 is the
 * catalyst, and slots 2 to 10 form an output buffer that only the bottom side can read. tick
 * advances spawnTimer while both inputs are present. When the timer is full and the buffer has
 * room, the server adds 2 to 5 of field_8777 to the buffer and resets the timer. sync, the NBT
 * read and write methods and the update-packet methods keep the timer and slots persistent and
 * mirrored on clients.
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

public class SlimeFarmBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    /**
     * Slots start empty and the size stays fixed at 11, which matches the indexes used throughout.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(11, class_1799.field_8037);
    public int spawnTimer = 0;
    public static final int SLIME_SPAWN_TIME = 1200; // 1 minute

    public SlimeFarmBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.SLIME_FARM_ENTITY, pos, state);
    }

    @Override public class_2371<class_1799> getItems() { return inventory; }

    // Output buffer slots 2 through 10, exposed to the bottom side
    private static final int[] OUTPUT_SLOTS = {2, 3, 4, 5, 6, 7, 8, 9, 10};

    @Override
    public int[] method_5494(class_2350 side) {
        // Sides other than the bottom get a new empty array, so no slots are exposed there.
        return side == class_2350.field_11033 ? OUTPUT_SLOTS : new int[0];
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        // Nothing can be inserted through this interface from any side. Items go in only through
        // the block's click handler.
        return false;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Enforce extraction only from slots 2-10
        return dir == class_2350.field_11033 && slot >= 2 && slot <= 10;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, SlimeFarmBlockEntity entity) {
        if (world == null) return;

        class_1799 frogStack = entity.method_5438(0);
        class_1799 slimeStack = entity.method_5438(1);
        boolean hasCore = frogStack.method_31574(class_1802.field_37535);
        boolean hasCatalyst = slimeStack.method_31574(class_1802.field_8881);

        if (hasCore && hasCatalyst) {
            // Advance the timer while both eggs are present
            if (entity.spawnTimer < SLIME_SPAWN_TIME) {
                entity.spawnTimer++;

                // Sync the client once per second so the progress display updates
                if (!world.field_9236 && entity.spawnTimer % 20 == 0) {
                    entity.sync();
                }
            }

            // Once the timer is full, the server produces loot if the buffer has room
            if (!world.field_9236 && entity.spawnTimer >= SLIME_SPAWN_TIME) {
                // The check asks for room for 5, the largest amount generateLoot can produce, so a
                // full timer waits instead of producing a drop that might not fit.
                if (entity.canFit(class_1802.field_8777, 5)) {
                    entity.generateLoot(world, pos);
                    entity.spawnTimer = 0;
                    entity.sync();
                } else if (world.method_8510() % 20 == 0) {
                    entity.sync(); // Keep syncing while waiting for the buffer to be emptied
                }
            }
        } else {
            // Removing either input discards all progress, and it is synced only when the value
            // actually changed.
            if (entity.spawnTimer != 0) {
                entity.spawnTimer = 0;
                if (!world.field_9236) entity.sync();
            }
        }
    }

    // Checks buffer space in slots 2-10
    private boolean canFit(class_1792 item, int maxPossibleAmount) {
        // Succeeds at the first empty slot found. Before that, it subtracts the free room in each
        // matching stack. For example, stacks of 62 and 61 with a max of 64 free 2 + 3 = 5, which
        // is enough.
        int remaining = maxPossibleAmount;
        for (int i = 2; i < 11; i++) {
            class_1799 slot = this.method_5438(i);
            if (slot.method_7960()) return true;
            if (slot.method_31574(item)) {
                remaining -= (slot.method_7914() - slot.method_7947());
                if (remaining <= 0) return true;
            }
        }
        return false;
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        // The bound of 4 adds 0 to 3 to the base of 2.
        int amount = 2 + world.field_9229.method_43048(4); // 2-5 Slimeballs

        insertIntoBuffer(new class_1799(class_1802.field_8777, amount));
        world.method_8396(null, pos, class_3417.field_37315, class_3419.field_15245, 1.0f, 1.0f);
        world.method_8396(null, pos, class_3417.field_15095, class_3419.field_15245, 0.8f, 1.5f);
    }

    private void insertIntoBuffer(class_1799 drop) {
        // Tops up matching partial stacks in slot order, then puts whatever remains into the first
        // empty slot. For example, a drop of 5 with slot 2 at 62/64 leaves slot 2 at 64 and puts 3
        // in the next empty slot.
        for (int i = 2; i < 11; i++) {
            class_1799 slot = this.method_5438(i);
            if (slot.method_7960()) {
                // A copy is stored, so the slot does not share the stack passed in.
                this.method_5447(i, drop.method_7972());
                return;
            } else if (class_1799.method_7984(slot, drop) && slot.method_7947() < slot.method_7914()) {
                // Spread the drop over partially filled stacks
                int moved = Math.min(drop.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                drop.method_7934(moved);
                if (drop.method_7960()) return;
            }
        }
    }

    public void sync() {
        this.method_5431();
        // Marks the entity changed on every call. The block update with flag 3 and an unchanged
        // state, which lets clients receive new data, is sent only in a server world.
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("spawnTimer", this.spawnTimer);
        // The timer and the slots share one compound, which method_11014 reads back.
        class_1262.method_5426(nbt, this.inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        this.spawnTimer = nbt.method_10550("spawnTimer");
        // The inventory is cleared first so that slots missing from the compound end up empty
        // instead of keeping old stacks.
        this.inventory.clear();
        class_1262.method_5429(nbt, this.inventory, registryLookup);
    }

    /**
     * Update packets carry this entity's data, and method_16887 returns the same full compound for
     * initial sync. This gives clients both spawnTimer and the slots.
     */
    @Nullable @Override public class_2596<class_2602> method_38235() { return (class_2596<class_2602>) class_2622.method_38585(this); }
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return this.method_38244(registryLookup); }
}
