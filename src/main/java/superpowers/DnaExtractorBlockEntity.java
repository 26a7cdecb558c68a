/*
 * Turns power gems into ancient tokens and destroys blank power gems, one item per cycle, in a
 * two-slot machine. The static tick runs on the server each tick and asks hasRecipe whether the
 * input can be processed. While it can, tick advances processTime and calls craftItem once it
 * reaches maxProcessTime. processTime and maxProcessTime are shared with the open menu through
 * propertyDelegate, which createMenu passes to DnaExtractorScreenHandler along with this entity as
 * its inventory. The sided-access methods let automation insert gems from any face but pull tokens
 * only from below.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

public class DnaExtractorBlockEntity extends class_2586
        implements class_3908, ImplementedInventory, class_1278 {

    /**
     * Slot 0 is the input and slot 1 the output; both start empty, and getItems hands this same
     * list to the inventory interface.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(2, class_1799.field_8037);

    private static final int INPUT_SLOT = 0;
    private static final int OUTPUT_SLOT = 1;

    private int processTime;
    /**
     * Ticks per cycle: 20 * 10 = 200.
     */
    private int maxProcessTime = 20 * 10;

    /**
     * BLANK_POWER_GEM is not in this list, so hasRecipe accepts it through its own check and
     * automation can never insert it.
     */
    private final class_1792[] allGems = {
            SuperpowersMod.FIRE_GEM, SuperpowersMod.TECH_GEM, SuperpowersMod.UTILITY_GEM,
            SuperpowersMod.FLIGHT_GEM, SuperpowersMod.AERO_GEM, SuperpowersMod.EARTH_GEM,
            SuperpowersMod.LIGHTNING_GEM, SuperpowersMod.GRAVITY_GEM, SuperpowersMod.FROST_GEM,
            SuperpowersMod.AQUAMAN_GEM, SuperpowersMod.SONIC_GEM, SuperpowersMod.ENDER_GEM,
            SuperpowersMod.HEALING_GEM, SuperpowersMod.STRENGTH_GEM, SuperpowersMod.SIZE_GEM,
            SuperpowersMod.INVISIBILITY_GEM, SuperpowersMod.SPEED_GEM, SuperpowersMod.GUARDIAN_GEM,
            SuperpowersMod.TIME_GEM, SuperpowersMod.JEDI_GEM, SuperpowersMod.FLOWER_GEM,
            SuperpowersMod.RUNIC_GEM, SuperpowersMod.DRUID_GEM, SuperpowersMod.PLUMBER_GEM,
            SuperpowersMod.DRAGON_GEM
    };

    /**
     * Exposes processTime as index 0 and maxProcessTime as index 1 to the menu, which syncs them
     * to the client; any other index reads 0 and is ignored on write.
     */
    protected final class_3913 propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            switch (index) {
                case 0: return DnaExtractorBlockEntity.this.processTime;
                case 1: return DnaExtractorBlockEntity.this.maxProcessTime;
                default: return 0;
            }
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case 0: DnaExtractorBlockEntity.this.processTime = value; break;
                case 1: DnaExtractorBlockEntity.this.maxProcessTime = value; break;
            }
        }

        @Override
        public int method_17389() {
            return 2;
        }
    };

    public DnaExtractorBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.DNA_EXTRACTOR_ENTITY, pos, state);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470("DNA Extractor");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new DnaExtractorScreenHandler(syncId, playerInventory, this, this.propertyDelegate);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return this.inventory;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // Only the inventory and processTime are written, so a half-finished cycle resumes after a
        // reload.
        class_1262.method_5426(nbt, this.inventory, registryLookup);
        nbt.method_10569("processTime", this.processTime);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        class_1262.method_5429(nbt, this.inventory, registryLookup);
        this.processTime = nbt.method_10550("processTime");
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // The bottom face reaches only the output slot, and every other face reaches only the
        // input slot.
        if (side == class_2350.field_11033) {
            return new int[]{OUTPUT_SLOT};
        }
        return new int[]{INPUT_SLOT};
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, class_2350 dir) {
        // Only items from allGems may be inserted, and only into the input slot, whatever the
        // face.
        return slot == INPUT_SLOT && isPowerGem(stack.method_7909());
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Extraction needs both the bottom face and the output slot, so tokens can be pulled out
        // but inputs never can.
        return dir == class_2350.field_11033 && slot == OUTPUT_SLOT;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, DnaExtractorBlockEntity entity) {
        // All processing happens on the server; the client sees only the values synced through
        // propertyDelegate.
        if (world.field_9236) return;

        if (entity.hasRecipe()) {
            entity.processTime++;
            entity.method_5431();

            // With maxProcessTime at 200, craftItem runs on the tick where processTime reaches
            // 200, after about ten seconds of uninterrupted work.
            if (entity.processTime >= entity.maxProcessTime) {
                entity.craftItem();
            }
        } else {
            // Removing the input or blocking the output discards all progress rather than pausing
            // it.
            entity.processTime = 0;
        }
    }

    private boolean hasRecipe() {
        class_1799 input = this.method_5438(INPUT_SLOT);
        if (input.method_7960()) return false;

        boolean isGem = isPowerGem(input.method_7909());
        boolean isBlank = input.method_7909() == SuperpowersMod.BLANK_POWER_GEM;

        if (!isGem && !isBlank) return false;

        class_1799 output = this.method_5438(OUTPUT_SLOT);
        // An empty output slot accepts either kind of input.
        if (output.method_7960()) return true;

        // Blank DNA is processed even if the output slot is full
        if (isBlank) {
            // Blank DNA only needs the Input slot to have an item, which is already checked above.
            // We ignore the Output slot completely.
            return true;
        }

        // For Power Gems, the output slot MUST be Ancient Tokens and have space
        return output.method_7909() == SuperpowersMod.ANCIENT_TOKEN && output.method_7947() + 12 <= 64;
    }

    private void craftItem() {
        class_1799 input = this.method_5438(INPUT_SLOT);
        // isBlank is read before the decrement, because taking the last item empties the stack and
        // its item would no longer compare equal to the blank gem.
        boolean isBlank = input.method_7909() == SuperpowersMod.BLANK_POWER_GEM;

        // Every cycle consumes exactly one input item, gem or blank.
        input.method_7934(1);

        if (!isBlank) {
            // Only give Tokens if we didn't just destroy a Blank DNA
            class_1799 output = this.method_5438(OUTPUT_SLOT);
            if (output.method_7960()) {
                // A fresh stack of 12 tokens; in the other branch hasRecipe has already guaranteed
                // tokens with room for 12 more.
                this.method_5447(OUTPUT_SLOT, new class_1799(SuperpowersMod.ANCIENT_TOKEN, 12));
            } else {
                // We checked in hasRecipe() that output is compatible (Tokens) and has space
                output.method_7933(12);
            }
        } else {
            // Play sound for Blank
            this.field_11863.method_8396(null, this.field_11867, class_3417.field_15081, class_3419.field_15245, 1.0f, 1.0f);
        }

        // Resetting here starts the next cycle from zero if more input remains.
        this.processTime = 0;
        this.method_5431();
    }

    private boolean isPowerGem(class_1792 item) {
        // Identity comparison against each of the 25 gem items in turn.
        for(class_1792 gem : allGems) {
            if (item == gem) return true;
        }
        return false;
    }
}
