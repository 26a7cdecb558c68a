/*
 * Runs an incubator that pulls baby villager items, one per tick, from a breeder block directly
 * above into three bed slots. It counts a timer for each bed on every server tick, and after
 * MATURITY_TIME ticks turns the baby into an adult core item in the matching result slot. Bed
 * slots 1-3 pair with timers 0-2 and result slots 4-6 by index, so bed i+1 matures into slot i+4
 * and waits until that slot is empty. Timers and stacks are saved with the block. Every stack
 * change marks it dirty and sends a block update, so clients get the data the renderer draws.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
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

public class VillagerIncubatorBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    
    // 1-3: Beds (Babies), 4-6: Result Buffer (Matured Cores)
    private final class_2371<class_1799> inventory = class_2371.method_10213(7, class_1799.field_8037);
    /**
     * One tick counter per bed, index i for bed slot i+1; it is public so the renderer can read it
     * for its hop animation.
     */
    public int[] incubationTimers = new int[3];
    /**
     * A baby placed at timer 0 reaches this count on its 24000th server tick; if its result slot
     * is still full then, it keeps counting and matures on the first tick the slot is free.
     */
    public static final int MATURITY_TIME = 24000;

    public VillagerIncubatorBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.VILLAGER_INCUBATOR_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, VillagerIncubatorBlockEntity be) {
        // All moving and maturing happens on the server; clients only see the outcome through
        // block updates.
        if (world.field_9236) return;

        // Collects whether anything visible changed, so one dirty mark and one block update are
        // sent at the end instead of one per step.
        boolean inventoryChanged = false;

        // 1. Pull babies from the Breeder's output (Slot 3) directly above
        class_2586 above = world.method_8321(pos.method_10084());
        if (above instanceof VillagerBreederBlockEntity breeder) {
            class_1799 ejectedBaby = breeder.method_5438(3);
            // Fills the first empty bed in order 1, 2, 3; the break means at most one baby moves
            // per tick, and nothing moves while all three beds are full.
            if (!ejectedBaby.method_7960()) {
                // Find empty slot
                for (int i = 1; i <= 3; i++) {
                    if (be.method_5438(i).method_7960()) {
                        be.method_5447(i, ejectedBaby.method_7971(1)); // Move 1
                        if (ejectedBaby.method_7960()) {
                            // An emptied stack is swapped for the shared empty stack, so the
                            // breeder's output slot reads as empty.
                            breeder.method_5447(3, class_1799.field_8037);
                        }
                        be.incubationTimers[i-1] = 0;
                        inventoryChanged = true;
                        // Sync breeder too
                        breeder.method_5431();
                        break;
                    }
                }
            }
        }

        // 2. Incubate existing babies
        be.method_5438(0);
        
        for (int i = 0; i < 3; i++) {
            int babySlot = i + 1;
            int resultSlot = i + 4;
            
            class_1799 baby = be.method_5438(babySlot);
            if (!baby.method_7960()) {
                be.incubationTimers[i]++;
                // An update goes out on every 10th tick of incubation, so clients see the timer,
                // and the hop driven by it, advance in steps of 10.
                if (be.incubationTimers[i] % 10 == 0) inventoryChanged = true; 

                if (be.incubationTimers[i] >= MATURITY_TIME) {
                    // Check if result slot is free
                    if (be.method_5438(resultSlot).method_7960()) {
                        // MATURE!
                        // Convert Baby -> Adult Core
                        class_9279 comp = baby.method_57825(class_9334.field_49628, class_9279.field_49302);
                        // Reads the baby's custom data tag; a baby without one falls back to the
                        // empty default, and the matured item then carries an empty tag.
                        class_2487 nbt = comp.method_57461();
                        if (nbt.method_10545("villager_data")) {
                            class_2487 core = nbt.method_10562("villager_data");
                            // Age 0 marks the stored villager as an adult, while a baby's stored
                            // age is negative.
                            core.method_10569("Age", 0); 
                        }
                        
                        class_1799 matured = new class_1799(SuperpowersMod.UNBOUND_VILLAGER_ITEM);
                        matured.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                        
                        be.method_5447(resultSlot, matured);
                        be.method_5447(babySlot, class_1799.field_8037);
                        // Setting an empty stack does not reset the timer inside method_5447, so
                        // it is reset here.
                        be.incubationTimers[i] = 0; 
                        inventoryChanged = true;
                        
                        world.method_8396(null, pos, class_3417.field_14709, class_3419.field_15245, 0.5f, 1.0f);
                    }
                }
            } else {
                // A bed emptied from outside, for example by another block pulling from it, has
                // its leftover count cleared and synced, so the next baby starts from 0.
                if (be.incubationTimers[i] > 0) {
                    be.incubationTimers[i] = 0;
                    inventoryChanged = true;
                }
            }
        }
        
        if (inventoryChanged) {
            be.method_5431();
            world.method_8413(pos, state, state, 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10539("incubation_timers", incubationTimers);
        class_1262.method_5426(nbt, inventory, registries);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        int[] t = nbt.method_10561("incubation_timers");
        // A missing key reads as an empty array, so only a three-entry array replaces the current
        // timers; anything else keeps them.
        if (t.length == 3) incubationTimers = t;
        // Cleared first because slots absent from the saved tag would otherwise keep their old
        // stacks.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registries);
    }
    
    @Override
    public void method_5447(int slot, class_1799 stack) {
        getItems().set(slot, stack);
        // Caps the count at the stack's own maximum after storing it; this works because the
        // stored object is the same one being trimmed.
        if (stack.method_7947() > getItems().get(slot).method_7914()) {
            stack.method_7939(getItems().get(slot).method_7914());
        }
        // Any non-empty stack put into a bed restarts that bed's timer, whether it comes from
        // automation or from the tick's pull from the breeder.
        if (slot >= 1 && slot <= 3 && !stack.method_7960()) {
            incubationTimers[slot - 1] = 0; 
        }
        method_5431();
    }

    @Override
    public void method_5431() {
        super.method_5431();
        // Block updates are sent only on the server, and only once the entity has a world.
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    // Inventory Access
    public int[] method_5494(class_2350 side) {
        // Result slots are reachable only from below and beds from every other face, so one feeder
        // can fill from a side while another drains the bottom.
        if (side == class_2350.field_11033) { // Bottom
            return new int[]{4, 5, 6};
        }
        return new int[]{1, 2, 3}; // Sides for incoming babies
    }

    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        // Only the baby item may enter, and only into beds; the direction is ignored.
        return slot >= 1 && slot <= 3 && stack.method_31574(SuperpowersMod.UNBOUND_BABY_ITEM);
    }

    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Any stack in a result slot may be taken from any direction, while beds never give a baby
        // up to automation.
        return slot >= 4 && slot <= 6;
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The client sync packet carries the tag from method_16887, which holds the full saved
        // data, including timers.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }
}
