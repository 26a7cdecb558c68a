/*
 * Stores the table's nine slots and runs the infusion ritual. Slot 0 holds the base and slots 1 to
 * 8 hold one catalyst item each. setBlankGem and addCatalyst fill slots and then call checkRitual,
 * which asks GemInfusionRegistry.getMatch for an output. On a match the entity locks, keeps
 * pendingOutput, and lets the static tick count ritualTicks up to 200; it then empties every slot
 * and launches the output upward, carrying the base's data. The slots, lock flag, tick count and
 * pending output are all saved to nbt, and sync pushes each change out through the world.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class GemInfusionTableBlockEntity extends class_2586 {
    public class_1792 getPendingOutput() {
        return pendingOutput;
    }

    private final class_2371<class_1799> items = class_2371.method_10213(9, class_1799.field_8037);
    private boolean isRitualActive = false;
    private int ritualTicks = 0;
    public int getRitualTicks() {
        return ritualTicks;
    }
    /**
     * Set only while a ritual runs, and tick will not finish a ritual without it.
     */
    private class_1792 pendingOutput = null;

    public GemInfusionTableBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.GEM_INFUSION_TABLE_BLOCK_ENTITY, pos, state);
    }

    public class_2371<class_1799> getItems() { return items; }
    public boolean isRitualActive() { return isRitualActive; }

    public boolean addCatalyst(class_1799 stack) {
        if (isRitualActive) return false;
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).method_7960()) {
                // Takes the lowest free catalyst slot; method_7971(1) removes one item from the
                // caller's stack, and that one item is what gets stored. Any item is accepted
                // here, and checkRitual alone decides whether the items fit a recipe.
                items.set(i, stack.method_7971(1));
                method_5431();
                sync();
                checkRitual();
                return true;
            }
        }
        return false;
    }

    public static boolean isValidBase(class_1799 stack) {
        return stack.method_7909() == SuperpowersMod.BLANK_POWER_GEM ||
               stack.method_7909() == class_1802.field_22028 ||
               stack.method_7909() == class_1802.field_22027 ||
               stack.method_7909() == class_1802.field_22029 ||
               stack.method_7909() == class_1802.field_22030 ||
               stack.method_7909() == SuperpowersMod.HYDRA_SHICKEN_HELMET ||
               stack.method_7909() == SuperpowersMod.HYDRA_SHICKEN_CHESTPLATE ||
               stack.method_7909() == SuperpowersMod.HYDRA_SHICKEN_LEGGINGS ||
               stack.method_7909() == SuperpowersMod.HYDRA_SHICKEN_BOOTS;
    }

    public boolean setBlankGem(class_1799 stack) {
        if (isRitualActive) return false;
        // Repeats the block's empty-slot and base checks, so direct callers follow the same rule.
        if (items.get(0).method_7960() && isValidBase(stack)) {
            items.set(0, stack.method_7971(1));
            method_5431();
            sync();
            checkRitual();
            return true;
        }
        return false;
    }

    private void checkRitual() {
        // Nothing starts before the entity is in a world, on the side where field_9236 is true, or
        // while a ritual is already running.
        if (field_11863 == null || field_11863.field_9236 || isRitualActive) return;

        class_1799 baseStack = items.get(0);
        // Catalysts alone never start a ritual, but setBlankGem also calls this method, so a base
        // added last can still start one.
        if (baseStack.method_7960()) return;

        // Only non-empty slots are passed on, so gaps between catalysts make no difference to
        // matches.
        java.util.List<class_1799> catalysts = new java.util.ArrayList<>();
        for (int i = 1; i < items.size(); i++) {
            if (!items.get(i).method_7960()) catalysts.add(items.get(i));
        }

        class_1792 output = GemInfusionRegistry.getMatch(baseStack.method_7909(), catalysts);
        if (output != null) {
            this.isRitualActive = true;
            this.ritualTicks = 0;
            this.pendingOutput = output;
            field_11863.method_8396(null, field_11867, class_3417.field_14703, class_3419.field_15245, 1.0f, 1.0f);
            method_5431();
            sync();
        }
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, GemInfusionTableBlockEntity be) {
        if (!be.isRitualActive) return;

        // Counts on every call while active, on either side. Only the side where field_9236 is
        // false and pendingOutput is set completes the ritual, on the 200th call after checkRitual
        // resets the count.
        be.ritualTicks++;

        // 10 seconds = 200 ticks
        if (be.ritualTicks >= 200 && !world.field_9236 && be.pendingOutput != null) {
            // Summon lightning visual
            class_1538 lightning = class_1299.field_6112.method_5883(world);
            if (lightning != null) {
                lightning.method_29498(true);
                lightning.method_29495(class_243.method_24955(pos.method_10084()));
                world.method_8649(lightning);
            }

            // Copied before clear, which empties slot 0 along with the catalysts, so the base's
            // data is still there to put on the output.
            class_1799 baseStack = be.items.get(0).method_7972();
            
            be.items.clear();
            be.isRitualActive = false;
            be.ritualTicks = 0;

            class_1799 outputStack = new class_1799(be.pendingOutput);
            // Applies the base copy's method_57380 data to the new stack, so an upgraded piece
            // keeps its base's data.
            outputStack.method_57366(baseStack.method_57380());
            
            // Spawned 0.5 in from the block's corner and 1.2 above it, then given a velocity of
            // (0, 0.3, 0) through method_18800.
            class_1542 outputItem = new class_1542(world, 
                    pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5, 
                    outputStack);
            outputItem.method_18800(0, 0.3, 0);
            world.method_8649(outputItem);
            
            world.method_8396(null, pos, class_3417.field_15152.comp_349(), class_3419.field_15245, 0.5f, 2.0f);

            // Reset last so the idle lock, the tick count and the empty output are saved and
            // synced together.
            be.pendingOutput = null;
            be.method_5431();
            be.sync();
        }
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Slots are reset first, so the load starts from nine empty slots.
        items.clear();
        class_1262.method_5429(nbt, items, registryLookup);
        this.isRitualActive = nbt.method_10577("IsRitualActive");
        this.ritualTicks = nbt.method_10550("RitualTicks");
        // Without a PendingOutput key the field keeps its current value; the stored identifier is
        // resolved back to an item through field_41178.
        if (nbt.method_10545("PendingOutput")) {
            this.pendingOutput = class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("PendingOutput")));
        }
    }


    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_1262.method_5426(nbt, items, registryLookup);
        nbt.method_10556("IsRitualActive", this.isRitualActive);
        nbt.method_10569("RitualTicks", this.ritualTicks);
        // Written as the identifier string that method_11014 parses back.
        if (this.pendingOutput != null) {
            nbt.method_10582("PendingOutput", class_7923.field_41178.method_10221(this.pendingOutput).toString());
        }
    }

    /**
     * Calls method_8413 with the unchanged state and flag 2, only once the entity is in a world
     * and field_9236 is false.
     */
    private void sync() {
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 wrapperLookup) {
        // Returns the full data from method_38244, so the data handed out here includes the slots
        // and the ritual state.
        return method_38244(wrapperLookup);
    }
}
