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

public class ShulkerFarmBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {

    // Slot 0: Shulker Box | Slot 1: Golem Head | Slots 2-10: Output Buffer
    private final class_2371<class_1799> inventory = class_2371.method_10213(11, class_1799.field_8037);
    public int spawnTimer = 0;
    /**
     * Counted in tick calls, e.g. 2400 calls ≈ 2 minutes at 20 calls per second.
     */
    public static final int SHULKER_SPAWN_TIME = 2400;

    public ShulkerFarmBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.SHULKER_FARM_ENTITY, pos, state);
    }

    // --- Required for ImplementedInventory ---
    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    // --- SidedInventory: only the output buffer (Slots 2-10) is reachable from below,
    //     so hoppers can ONLY pull finished loot. ---
    private static final int[] OUTPUT_SLOTS = {2,3,4,5,6,7,8,9,10};

    @Override
    public int[] method_5494(class_2350 side) {
        // Any other side sees no slots at all.
        return side == class_2350.field_11033 ? OUTPUT_SLOTS : new int[0];
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        return false; // loot comes from the spawn logic, never from a hopper
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Extraction is limited to the same side and the same 2–10 range that method_5494 exposes.
        return dir == class_2350.field_11033 && slot >= 2 && slot <= 10;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, ShulkerFarmBlockEntity entity) {
        if (world == null) return;

        // Check Upgrades using the inventory
        class_1799 shulkerStack = entity.method_5438(0);
        class_1799 golemStack = entity.method_5438(1);

        // Only the item type is checked. Stack counts in the input slots do not matter.
        boolean hasShulker = shulkerStack.method_31574(class_1802.field_8480);
        boolean hasGolem = golemStack.method_31574(class_1802.field_40866);

        // Only Increment if both conditions are met
        if (hasShulker && hasGolem) {
            if (entity.spawnTimer < SHULKER_SPAWN_TIME) {
                entity.spawnTimer++;
                if (!world.field_9236) {
                    // Synced every 20 increments, e.g. at 20, 40, … 2400, instead of every tick.
                    if (entity.spawnTimer % 20 == 0) entity.sync();
                }
            }

            // Once the timer reaches 2400 it stops counting. Output is retried every tick until it
            // fits.
            if (!world.field_9236 && entity.spawnTimer >= SHULKER_SPAWN_TIME) {
                // Check if there is physical space for the loot.
                // Max possible loot is 2, so we pass 2 as the packet size.
                if (entity.canFit(class_1802.field_8815, 2)) {
                    entity.generateLoot(world, pos);
                    entity.spawnTimer = 0;
                    entity.sync();
                } else {
                    // Buffer full: the timer holds until there is room
                    if (world.method_8510() % 20L == 0L) {
                        entity.sync();
                    }
                }
            }
        } else {
            // Missing either input throws away all progress, not just pauses it.
            if (entity.spawnTimer != 0) {
                entity.spawnTimer = 0;
                if (!world.field_9236) entity.sync();
            }
        }
    }

    // Checks for an empty slot OR an existing stack with enough space for `maxPossibleAmount`
    private boolean canFit(class_1792 item, int maxPossibleAmount) {
        for (int i = 2; i < 11; i++) { // Output Slots 2-10
            class_1799 slot = this.method_5438(i);
            if (slot.method_7960()) return true; // Completely empty slot fits anything!

            if (slot.method_31574(item)) {
                // Slots are walked in the same order as insertBuffer. A true result guarantees a
                // slot that can take a 1 or 2 packet.
                if (slot.method_7914() - slot.method_7947() >= maxPossibleAmount) return true; // This partial stack has room for the whole packet!
            }
        }
        return false; // No single slot can take the whole packet
    }

    private void generateLoot(class_1937 world, class_2338 pos) {
        // 1. Roll exactly ONE packet of loot (1 to 2 Shulker Shells)
        int amount = 1 + world.field_9229.method_43048(2);
        class_1799 drop = new class_1799(class_1802.field_8815, amount);

        insertIntoBuffer(drop);

        world.method_8396(null, pos, class_3417.field_15000, class_3419.field_15245, 0.7f, 1.2f);
        world.method_8396(null, pos, class_3417.field_14915, class_3419.field_15245, 0.5f, 1.0f);
    }

    // --- Instantly stacks items into the inventory ---
    private void insertIntoBuffer(class_1799 drop) {
        // Output Slots are Indices 2 through 10
        for (int i = 2; i < 11; i++) {
            class_1799 slotStack = this.method_5438(i);

            // 1. Try to put it in an EMPTY slot
            if (slotStack.method_7960()) {
                // A copy is stored, so the buffer never shares the drop stack.
                this.method_5447(i, drop.method_7972());
                return; // Outputted successfully!
            }
            // 2. Try to put it in a slot with the same item type
            else if (class_1799.method_7984(slotStack, drop)) {
                if (slotStack.method_7947() + drop.method_7947() <= slotStack.method_7914()) {
                    slotStack.method_7933(drop.method_7947());
                    return; // Outputted successfully!
                }
            }
        }
        // If no slot takes it, the drop is discarded; canFit() is checked before this is called.
    }
    // -------------------------------------------------------------

    public void sync() {
        this.method_5431();
        // World is null before the entity is placed. The block update is only sent when
        // method_8608 is false.
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            // Old and new states are identical. Flag 3 still triggers an update for this position.
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    // ==========================================
    // NBT SAVING & LOADING (Core + Packets)
    // ==========================================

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

        // Cleared first, so slots absent from nbt do not keep earlier contents.
        this.inventory.clear();
        class_1262.method_5429(nbt, this.inventory, registryLookup);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return this.method_38244(registryLookup);
    }
}
