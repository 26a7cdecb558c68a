/*
 * Turns a villager stack in slot 0 and a seed stack in slot 1 into produce in slots 2 and 3 over a
 * 2400-tick cycle. The static tick does its work only on the server. It advances farmTimer and,
 * once the timer reaches the cap, checks for room using the largest possible rolls before it rolls
 * the real counts and merges them. Changes go through method_5431, which here also sends a block
 * update, so clients get farm_timer and the slots for the renderer. Automation may insert seeds
 * into slot 1 from any face but the bottom, and may extract only slots 2 and 3, through the
 * bottom.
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
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class VillagerFarmerBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    /**
     * Slot 0 holds the villager, slot 1 the seeds, slot 2 the primary output and slot 3 the
     * secondary output; tick, the renderer and the side rules all depend on these indices.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(4, class_1799.field_8037);
    /**
     * Public so the renderer can read progress; it stays between 0 and MAX_FARM_TIME and sits at
     * the cap while the outputs have no room.
     */
    public int farmTimer = 0;
    public static final int MAX_FARM_TIME = 2400;

    public VillagerFarmerBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.VILLAGER_FARMER_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, VillagerFarmerBlockEntity farmer) {
        // Client-side worlds return at once; progress advances only on the server and reaches
        // clients through block updates.
        if (world.field_9236) return;

        class_1799 villagerSlot = farmer.method_5438(0);
        class_1799 seedSlot = farmer.method_5438(1);

        // A missing or wrong villager or seed resets progress; the inner check syncs only when the
        // timer was nonzero, so an idle block doesn't send an update every tick.
        if (!isValidFarmer(villagerSlot) || !isValidSeed(seedSlot)) {
            if (farmer.farmTimer > 0) {
                farmer.farmTimer = 0;
                farmer.method_5431();
                world.method_8413(pos, state, state, 3);
            }
            return;
        }

        if (farmer.farmTimer < MAX_FARM_TIME) {
            farmer.farmTimer++;
            // Syncing every tenth tick instead of every tick means clients see progress move in
            // steps of 10 / 2400 of the cycle.
            if (farmer.farmTimer % 10 == 0) {
                farmer.method_5431();
                world.method_8413(pos, state, state, 3);
            }
        }

        // Once full, the timer stays at the cap and this branch retries every tick until both
        // outputs fit.
        if (farmer.farmTimer >= MAX_FARM_TIME) {
            class_1799 primaryOutput = class_1799.field_8037;
            class_1799 secondaryOutput = class_1799.field_8037;

            // A rolled output starts at its largest roll, so the room check below holds for
            // whatever count is rolled after it.
            if (seedSlot.method_31574(class_1802.field_8317)) {
                primaryOutput = new class_1799(class_1802.field_8861, 1);
                secondaryOutput = new class_1799(class_1802.field_8317, 2);
            } else if (seedSlot.method_31574(class_1802.field_8179)) {
                primaryOutput = new class_1799(class_1802.field_8179, 3);
            } else if (seedSlot.method_31574(class_1802.field_8567)) {
                primaryOutput = new class_1799(class_1802.field_8567, 3);
            } else if (seedSlot.method_31574(class_1802.field_8309)) {
                primaryOutput = new class_1799(class_1802.field_8186, 1);
                secondaryOutput = new class_1799(class_1802.field_8309, 2);
            }

            // Both slots must have room before either is filled, so a cycle's output is never
            // split; for example, slot 2 holding 62 of a 64-stack item with a primary of 3 fails
            // and leaves the timer full.
            if (farmer.canMergeOutput(2, primaryOutput) && farmer.canMergeOutput(3, secondaryOutput)) {
                if (seedSlot.method_31574(class_1802.field_8317)) {
                    // method_43048(3) yields 0, 1 or 2 extra seeds; a roll of 0 leaves an empty
                    // stack, which mergeOutput skips.
                    secondaryOutput.method_7939(world.field_9229.method_43048(3));
                } else if (seedSlot.method_31574(class_1802.field_8179)) {
                    // For the two seeds that are their own crop, the roll plus one gives 1 to 3,
                    // never more than the 3 checked above.
                    primaryOutput.method_7939(world.field_9229.method_43048(3) + 1);
                } else if (seedSlot.method_31574(class_1802.field_8567)) {
                    primaryOutput.method_7939(world.field_9229.method_43048(3) + 1);
                } else if (seedSlot.method_31574(class_1802.field_8309)) {
                    secondaryOutput.method_7939(world.field_9229.method_43048(3));
                }

                farmer.mergeOutput(2, primaryOutput);
                farmer.mergeOutput(3, secondaryOutput);

                world.method_8396(null, pos, class_3417.field_17610, class_3419.field_15245, 0.5f, 1.0f);

                farmer.farmTimer = 0;
                farmer.method_5431();
                world.method_8413(pos, state, state, 3);
            } else if (world.method_8510() % 20 == 0) {
                farmer.method_5431();
                world.method_8413(pos, state, state, 3);
            }
        }
    }

    /**
     * Accepts only the unbound villager item whose custom data nests a VillagerData compound under
     * villager_data with profession minecraft:farmer; a stack without custom data reads the empty
     * default and fails the key check.
     */
    private static boolean isValidFarmer(class_1799 stack) {
        if (!stack.method_31574(SuperpowersMod.UNBOUND_VILLAGER_ITEM)) return false;
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        if (nbt.method_10545("villager_data")) {
            class_2487 villData = nbt.method_10562("villager_data").method_10562("VillagerData");
            return villData.method_10558("profession").equals("minecraft:farmer");
        }
        return false;
    }

    private static boolean isValidSeed(class_1799 stack) {
        return stack.method_31574(class_1802.field_8317) || stack.method_31574(class_1802.field_8179) || stack.method_31574(class_1802.field_8567) || stack.method_31574(class_1802.field_8309);
    }

    /**
     * An empty output or an empty slot always fits and a different item never does; otherwise the
     * summed count must not exceed the slot stack's maximum.
     */
    private boolean canMergeOutput(int slot, class_1799 output) {
        if (output.method_7960()) return true;
        class_1799 current = this.method_5438(slot);
        if (current.method_7960()) return true;
        if (!current.method_31574(output.method_7909())) return false;
        return current.method_7947() + output.method_7947() <= current.method_7914();
    }

    /**
     * An empty slot receives a copy, so the slot doesn't share the rolled stack; a filled slot
     * only has its count raised, which relies on canMergeOutput having checked the item and the
     * room first.
     */
    private void mergeOutput(int slot, class_1799 output) {
        if (output.method_7960()) return;
        class_1799 current = this.method_5438(slot);
        if (current.method_7960()) {
            this.method_5447(slot, output.method_7972());
        } else {
            current.method_7933(output.method_7947());
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("farm_timer", farmTimer);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        farmTimer = nbt.method_10550("farm_timer");
        // Clearing first empties any slot the saved data omits, so no stale stack survives a load.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.getItems().set(slot, stack);
        // The stored stack is the same object as stack, so clamping its count caps what the slot
        // holds at that stack's maximum.
        if (stack.method_7947() > this.getItems().get(slot).method_7914()) {
            stack.method_7939(this.getItems().get(slot).method_7914());
        }
        this.method_5431();
    }

    @Override
    public void method_5431() {
        super.method_5431();
        // On the server, every change also sends a flag-3 block update so clients receive the new
        // NBT; client worlds and entities without a world skip it.
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    /**
     * The bottom face exposes only the two output slots and every other face only the seed slot;
     * slot 0 is never offered to automation.
     */
    @Override public int[] method_5494(class_2350 side) { return side == class_2350.field_11033 ? new int[]{2, 3} : new int[]{1}; }
    @Override public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) { return slot == 1 && isValidSeed(stack); }
    @Override public boolean method_5493(int slot, class_1799 stack, class_2350 dir) { return slot == 2 || slot == 3; }
    @Override @Nullable public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    /**
     * Initial chunk data carries the full NBT, so a client loading the chunk has farm_timer and
     * the slots before any update arrives.
     */
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return this.method_38244(registryLookup); }
}
