/*
 * Holds a three-slot inventory and a phase/timer state machine that tick advances only on the
 * server. A stack in slot 0 moves phase 0 to 1, or to 5 when its stored cure count is already 3 or
 * more. Phase 1 counts 200 ticks, and phase 2 waits for a weakness potion and a golden apple and
 * consumes one of each. Phase 3 counts 6000 ticks, then applyCuringDiscount edits the slot-0
 * stack. Each state change ends with sync(), and method_11007/method_11014 persist phase, timer
 * and items.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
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

public class VillagerConverterBlockEntity extends class_2586
        implements ImplementedInventory {

    /**
     * Slot 0 holds the villager stack, slot 1 the potion and slot 2 the golden apple, matching the
     * block's insert rules.
     */
    private final class_2371<class_1799> inventory =
            class_2371.method_10213(3, class_1799.field_8037);

    // Phases: 0=idle,1=infecting,2=needs_cure,3=curing,4=done,5=max_cured
    public int converterPhase = 0;
    /**
     * Ticks spent in the current counting phase; reset to 0 at every phase change.
     */
    public int progressTimer  = 0;

    public static final int INFECT_TIME = 200; // 10 seconds
    /**
     * 6000 ticks is 300 seconds at the 20 ticks per second implied by INFECT_TIME's comment.
     */
    public static final int CURE_TIME = 6000;

    public VillagerConverterBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.VILLAGER_CONVERTER_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() { return inventory; }

    /**
     * Reads superpowers_cure_count inside the slot-0 stack's villager_data custom data; returns 0
     * when the slot is empty or either key is missing.
     */
    public int getVillagerCureCount() {
        class_1799 villager = this.method_5438(0);
        if (villager.method_7960()) return 0;
        class_2487 nbt = villager.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        if (nbt.method_10545("villager_data")) {
            class_2487 villData = nbt.method_10562("villager_data");
            if (villData.method_10545("superpowers_cure_count")) {
                return villData.method_10550("superpowers_cure_count");
            }
        }
        return 0;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state,
                            VillagerConverterBlockEntity entity) {
        // Client worlds don't advance the machine; their view comes from sync().
        if (world.field_9236) return;

        class_1799 villagerStack = entity.method_5438(0);
        if (villagerStack.method_7960()) {
            // Emptying slot 0 resets everything. The guard makes an already idle, empty converter
            // skip the sync instead of marking itself dirty every tick.
            if (entity.converterPhase != 0 || entity.progressTimer != 0) {
                entity.converterPhase = 0;
                entity.progressTimer  = 0;
                entity.sync();
            }
            return;
        }

        // Each tick handles only the current phase, so a transition set here acts on the next
        // tick. Phases 4 and 5 fall to default and stay until slot 0 is emptied, which resets to
        // 0. A villager reinserted after its third cure then goes straight to 5.
        switch (entity.converterPhase) {

            // ── Phase 0 → 1: Villager inserted ──────────────────────────────
            case 0:
                if (entity.getVillagerCureCount() >= 3) {
                    entity.converterPhase = 5;
                    entity.progressTimer  = 0;
                } else {
                    entity.converterPhase = 1;
                    entity.progressTimer  = 0;
                }
                entity.sync();
                break;

            // ── Phase 1: Infecting ───────────────────────────────────────────
            case 1:
                entity.progressTimer++;
                if (entity.progressTimer % 10 == 0) entity.sync();
                // Over 200 ticks the ambient sound plays 5 times (40, 80, 120, 160, 200); on tick
                // 200 it coincides with the completion sound below. Clients see progress every 10
                // ticks through sync().
                if (entity.progressTimer % 40 == 0) {
                    world.method_8396(null, pos, class_3417.field_15056,
                            class_3419.field_15245, 0.4f, 0.8f);
                }
                if (entity.progressTimer >= INFECT_TIME) {
                    entity.converterPhase = 2;
                    entity.progressTimer  = 0;
                    world.method_8396(null, pos, class_3417.field_14986,
                            class_3419.field_15245, 1f, 1f);
                    entity.sync();
                }
                break;

            // ── Phase 2: Waiting for Weakness + GoldenApple ─────────────────
            case 2:
                class_1799 potionSlot = entity.method_5438(1);
                class_1799 appleSlot  = entity.method_5438(2);

                boolean isPotion = potionSlot.method_31574(class_1802.field_8436)
                        || potionSlot.method_31574(class_1802.field_8574);

                // Any potion id containing the substring "weakness" matches, so longer variants
                // count too. The stack's string form is tried when the id check finds no match.
                boolean isWeakness = false;
                if (isPotion) {
                    class_1844 potionContents = potionSlot.method_57824(class_9334.field_49651);
                    if (potionContents != null && potionContents.comp_2378().isPresent()) {
                        String potionKey = potionContents.comp_2378().get().method_40230()
                                .map(key -> key.method_29177().toString())
                                .orElse("");
                        if (potionKey.contains("weakness")) {
                            isWeakness = true;
                        }
                    }
                    // Fallback: check the stack's string form
                    if (!isWeakness && potionSlot.toString().contains("weakness")) {
                        isWeakness = true;
                    }
                }

                boolean hasGoldApple = appleSlot.method_31574(class_1802.field_8463);

                // The phase stays 2 until both conditions hold in the same tick, so the potion and
                // apple can arrive in either order.
                if (isWeakness && hasGoldApple) {
                    // Consume items — they're used for the conversion
                    potionSlot.method_7934(1);
                    appleSlot.method_7934(1);
                    entity.converterPhase = 3;
                    entity.progressTimer  = 0;
                    world.method_8396(null, pos, class_3417.field_14905,
                            class_3419.field_15245, 1f, 1f);
                    entity.sync();
                }
                break;

            // ── Phase 3: Curing ──────────────────────────────────────────────
            case 3:
                entity.progressTimer++;
                // Syncs every 20 ticks here, 300 times over the 6000 ticks; the sound every 30
                // ticks plays 200 times.
                if (entity.progressTimer % 20 == 0) entity.sync();
                if (entity.progressTimer % 30 == 0) {
                    world.method_8396(null, pos, class_3417.field_14978,
                            class_3419.field_15245, 0.5f, 1.2f);
                }
                if (entity.progressTimer >= CURE_TIME) {
                    // The discount runs before the phase changes, so the slot-0 stack already
                    // carries the raised cure count when phase 4 is synced.
                    entity.applyCuringDiscount();
                    entity.converterPhase = 4;
                    entity.progressTimer  = 0;
                    // Cure complete
                    world.method_8396(null, pos, class_3417.field_14815,
                            class_3419.field_15245, 1f, 1.5f);
                    world.method_8396(null, pos, class_3417.field_15195,
                            class_3419.field_15245, 0.5f, 1f);
                    entity.sync();
                }
                break;

            default: break;
        }
    }

    /**
     * Rewrites the slot-0 stack's custom data. The villager_data cure counter rises by one, so a
     * missing counter reads 0 and becomes 1. Each trade under Offers.Recipes has its buy count cut
     * to 80%, truncated, never below 1: 10 becomes 8, 3 becomes 2, 64 becomes 51, 1 stays 1. A
     * stack without villager_data is written back unchanged.
     */
    private void applyCuringDiscount() {
        class_1799 villager = this.method_5438(0);
        if (villager.method_7960()) return;

        // Fetch the stack's custom data NBT
        class_2487 stackNbt = villager.method_57825(
                class_9334.field_49628,
                class_9279.field_49302).method_57461();

        // Get the villager_data sub-compound
        if (stackNbt.method_10545("villager_data")) {
            class_2487 villData = stackNbt.method_10562("villager_data");

            // Increment our own cure counter
            int currentCures = villData.method_10550("superpowers_cure_count");
            villData.method_10569("superpowers_cure_count", currentCures + 1);

            // Apply 20% buy price discount to all trades
            if (villData.method_10545("Offers")){
                class_2487 offers = villData.method_10562("Offers");
                if (offers.method_10545("Recipes")) {
                    class_2499 recipes = offers.method_10554(
                            "Recipes",
                            10); // 10 = Compound type ID

                    for (int i = 0; i < recipes.size(); i++) {
                        class_2487 trade = recipes.method_10602(i);
                        // The trade's "buy" item
                        class_2487 buyItem = trade.method_10562("buy");
                        // Count is stored either as int "count" or byte "Count"
                        int currentCount = buyItem.method_10545("count")
                                ? buyItem.method_10550("count")
                                : (int) buyItem.method_10571("Count");
                        // Reduce by 20%, minimum 1
                        int discountedCount = Math.max(1, (int)(currentCount * 0.80));
                        // Only count keys already present are overwritten; a buy entry with
                        // neither key keeps its contents.
                        if (buyItem.method_10545("count")) {
                            buyItem.method_10569("count", discountedCount);
                        }
                        if (buyItem.method_10545("Count")) {
                            // The discounted value never exceeds the original byte, so the cast
                            // back to byte keeps it.
                            buyItem.method_10567("Count", (byte)discountedCount);
                        }
                    }
                }
            }
        }
        // Write the modified NBT back into the stack
        villager.method_57379(
            class_9334.field_49628,
            class_9279.method_57456(stackNbt));
        // Update the block entity slot with the modified stack
        this.method_5447(0, villager);
    }

    /**
     * Marks the entity changed. When attached to a world whose method_8608 is false, it also calls
     * method_8413 with the unchanged state, so listeners hear of the update. Each phase change and
     * inventory edit here ends with this call.
     */
    public void sync() {
        method_5431();
        if (field_11863 != null && !field_11863.method_8608()) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("phase", converterPhase);
        nbt.method_10569("timer", progressTimer);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        converterPhase = nbt.method_10550("phase");
        progressTimer  = nbt.method_10550("timer");
        // Clearing first makes every slot start empty before method_5429 loads the saved stacks.
        // Missing phase or timer keys read as 0, which is idle.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }
}
