/*
 * Holds the breeder's four slots and advances a breeding timer on each server tick. While both
 * parent slots carry villager data, the baby slot is empty and the food slot holds enough of an
 * accepted food, progress counts up one per tick. When progress reaches MAX_BREED_TIME, the entity
 * consumes the food, creates a baby villager and stores it as an item in slot 3. Any tick where a
 * condition fails resets progress to 0. Progress and items are saved, sent to clients, and exposed
 * to automation as a food input and a baby output.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class VillagerBreederBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {
    /**
     * Slots 0 and 1 hold parents, 2 holds food and 3 holds the baby. The block class and the sided
     * methods below depend on this layout.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(4, class_1799.field_8037);

    /**
     * Public so the block can copy it onto the dropped item and restore it on placement.
     */
    public int breedProgress = 0;
    public static final int MAX_BREED_TIME = 6000; // 5 Minutes (300 seconds)

    public VillagerBreederBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.VILLAGER_BREEDER_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() { return inventory; }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, VillagerBreederBlockEntity breeder) {
        if (world.field_9236) return;

        class_1799 parentA = breeder.method_5438(0);
        class_1799 parentB = breeder.method_5438(1);
        class_1799 foodSlot = breeder.method_5438(2);
        class_1799 babySlot = breeder.method_5438(3);

        // 1. Are they ready to work?
        if (hasParents(parentA, parentB) && babySlot.method_7960() && hasEnoughFood(foodSlot)) {
            // Counts only while every condition holds. The else branch discards progress as soon
            // as one fails, so removing food halfway restarts the full cycle.
            breeder.breedProgress++;

            // Visuals & State
            if (breeder.breedProgress % 10 == 0) {
                // Syncs every 10 ticks rather than every tick, so the client's copy of progress
                // trails by at most 9 ticks.
                breeder.method_5431();
                world.method_8413(pos, state, state, 3);
            }

            // One particle every 40 ticks, which is every 2 seconds at 20 ticks per second.
            if (breeder.breedProgress % 40 == 0 && world instanceof class_3218 serverWorld) {
                // Soft steady breeding hearts
                serverWorld.method_14199(class_2398.field_11201, pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5, 1, 0.4, 0.4, 0.4, 0.0);
            }

            // 2. Breeding Complete (5 Minutes)!
            if (breeder.breedProgress >= MAX_BREED_TIME) {
                // Reset before anything else, so the cycle restarts even if creating the baby
                // fails below.
                breeder.breedProgress = 0;
                // Consumption matches the thresholds in hasEnoughFood, which were checked this
                // same tick: 3 of one food, 12 of the others. foodSlot is the slot's own stack, so
                // the decrement shrinks or empties the slot directly.
                if (foodSlot.method_31574(class_1802.field_8229)) foodSlot.method_7934(3);
                else if (foodSlot.method_31574(class_1802.field_8179) || foodSlot.method_31574(class_1802.field_8567) || foodSlot.method_31574(class_1802.field_8186)) foodSlot.method_7934(12);

                // Generate Baby Villager
                class_1646 baby = class_1299.field_6077.method_5883(world);
                if (baby != null) {
                    // Created as a baby, serialized, then wrapped under villager_data on an
                    // unbound baby item. That is the same key the parent checks look for.
                    baby.method_7217(true);

                    // Store the new villager's NBT on the baby item
                    class_2487 villagerNbt = new class_2487();
                    baby.method_5647(villagerNbt);

                    class_1799 babyItem = new class_1799(SuperpowersMod.UNBOUND_BABY_ITEM);
                    class_2487 stackNbt = new class_2487();
                    stackNbt.method_10566("villager_data", villagerNbt);
                    babyItem.method_57379(class_9334.field_49628, class_9279.method_57456(stackNbt));

                    // Filling slot 3 halts breeding on the next tick until the baby is harvested.
                    // Progress is already 0, so the else branch sends no extra update.
                    breeder.method_5447(3, babyItem);
                }

                if (world instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(class_2398.field_11211, pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5, 15, 0.4, 0.4, 0.4, 0.1);
                    serverWorld.method_8396(null, pos, class_3417.field_19152, class_3419.field_15245, 1f, 1f);
                }

                breeder.method_5431();
                world.method_8413(pos, state, state, 3);
            }
        } else {
            // Reset if they remove food or parents
            if (breeder.breedProgress > 0) {
                // Acts only when progress was non-zero, so an idle breeder does not send an update
                // every tick.
                breeder.breedProgress = 0;
                breeder.method_5431();
                world.method_8413(pos, state, state, 3);
            }
        }
    }

    private static boolean hasParents(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return false;
        class_2487 aNbt = a.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        class_2487 bNbt = b.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        return aNbt.method_10545("villager_data") && bNbt.method_10545("villager_data");
    }

    private static boolean hasEnoughFood(class_1799 food) {
        if (food.method_7960()) return false;
        if (food.method_31574(class_1802.field_8229)) return food.method_7947() >= 3;
        if (food.method_31574(class_1802.field_8179) || food.method_31574(class_1802.field_8567) || food.method_31574(class_1802.field_8186)) return food.method_7947() >= 12;
        return false;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("breed_progress", this.breedProgress);
        class_1262.method_5426(nbt, this.inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        this.breedProgress = nbt.method_10550("breed_progress");
        // Clearing first means slots missing from the saved list come back empty rather than
        // keeping stale stacks.
        this.inventory.clear();
        class_1262.method_5429(nbt, this.inventory, registryLookup);
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // The bottom face exposes only the baby slot; every other face exposes only the food slot.
        if (side == class_2350.field_11033) return new int[]{3};
        return new int[]{2};
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        // Automation may insert only the four accepted foods, and only into the food slot. Parents
        // go in by hand.
        if (slot == 2) return stack.method_31574(class_1802.field_8229) || stack.method_31574(class_1802.field_8179) || stack.method_31574(class_1802.field_8567) || stack.method_31574(class_1802.field_8186);
        return false;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Extraction is allowed from the baby slot alone. Combined with the face mapping, babies
        // can come out only through the bottom.
        return slot == 3;
    }

    /**
     * The update packet and the initial chunk data both carry the full saved compound, so clients
     * receive the inventory and progress.
     */
    @Nullable @Override public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return method_38244(registryLookup); }
}
