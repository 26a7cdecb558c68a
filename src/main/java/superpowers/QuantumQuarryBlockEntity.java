/*
 * Runs a block that, while a tool sits in slot 0, counts spawnTimer up each tick and after
 * MINE_TIME ticks rolls one randomized drop into output slots 1–9 while wearing the tool down. The
 * static tick method drives everything. It resets the timer when the tool is missing or one use
 * from breaking, and advances it otherwise. On the server, once the timer is full, it calls
 * rollLoot, insertIntoBuffer and damagePickaxe in that order. sync saves the entity and pushes a
 * block update, so spawnTimer and the slots reach clients through the NBT and update-packet
 * overrides for the renderer to read.
 */
package superpowers;

import java.util.function.Supplier;

import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_1887;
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
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class QuantumQuarryBlockEntity extends class_2586 implements ImplementedInventory, class_1278 {

    /**
     * Ten slots: index 0 holds the tool, and indices 1–9 are the output buffer that hasEmptySlot
     * and insertIntoBuffer scan.
     */
    private final class_2371<class_1799> inventory =
            class_2371.method_10213(10, class_1799.field_8037);

    /**
     * Ticks elapsed in the current cycle, from 0 up to MINE_TIME. It is public because the
     * renderer reads it for the swing and progress bar, and it is saved in NBT so a partial cycle
     * survives reload.
     */
    public int spawnTimer = 0;
    public static final int MINE_TIME = 20 * 30; // 600 ticks = 30 seconds

    public QuantumQuarryBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.QUANTUM_QUARRY_ENTITY, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() { return inventory; }

    @Override
    public int[] method_5494(class_2350 side) {
        // The side field_11036 exposes only the tool slot, and every other side exposes only the
        // nine output slots.
        if (side == class_2350.field_11036) return new int[]{0};
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
    }

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        // Insertion is accepted only into slot 0, and only for the same item type tick requires,
        // so automation can never fill the output slots.
        return slot == 0 && stack.method_7909() instanceof class_1810;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        // Extraction works on any output slot but never on slot 0, so automation cannot pull the
        // tool out.
        return slot > 0;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, QuantumQuarryBlockEntity entity) {

        if (world == null) return;

        class_1799 pickaxe = entity.method_5438(0);

        // --- Idle state ---
        if (pickaxe.method_7960() || !(pickaxe.method_7909() instanceof class_1810)) {
            if (entity.spawnTimer != 0) {
                entity.spawnTimer = 0;
                if (!world.field_9236) entity.sync();
            }
            return;
        }

        // Pause mining when the pickaxe is one use away from breaking
        int maxDamage = pickaxe.method_57825(class_9334.field_50072, 0);
        // A maxDamage of 0 means the tool has no durability value and never pauses. Otherwise
        // mining halts once damage reaches maxDamage - 1, e.g. with maxDamage 250 a damage of 249
        // stops it.
        if (maxDamage > 0) {
            int currentDamage = pickaxe.method_57825(class_9334.field_49629, 0);
            if (currentDamage >= maxDamage - 1) {
                if (entity.spawnTimer != 0) {
                    entity.spawnTimer = 0;
                    if (!world.field_9236) entity.sync();
                }
                return;
            }
        }

        // --- Tick timer ---
        if (entity.spawnTimer < MINE_TIME) {
            // The timer advances on both client and server; the client copy only feeds the
            // renderer and is replaced by each synced value.
            entity.spawnTimer++;

            // Every 20 ticks (the same unit as MINE_TIME's 20 * 30) the server plays a quiet sound
            // and syncs, so clients see progress move in 20-tick steps.
            if (!world.field_9236 && entity.spawnTimer % 20 == 0) {
                world.method_8396(null, pos, class_3417.field_14658,
                        class_3419.field_15245, 0.3f, 0.8f);
                entity.sync();
            }
        }

        // --- Server: timer done → roll loot ---
        if (!world.field_9236 && entity.spawnTimer >= MINE_TIME) {
            if (entity.hasEmptySlot()) {
                class_1799 minedOre = entity.rollLoot(pickaxe);
                // The tool is worn only when a non-empty drop was produced; the timer resets and
                // syncs either way so a new cycle starts.
                if (!minedOre.method_7960()) {
                    entity.insertIntoBuffer(minedOre);
                    entity.damagePickaxe(pickaxe, world, pos);
                }
                entity.spawnTimer = 0;
                entity.sync();
            }
        }
    }

    // --- Loot roll ---
    private class_1799 rollLoot(class_1799 pickaxe) {
        // Picks one drop. A single roll in 0–99 is compared against cumulative thresholds for the
        // tool's tier. For example, in the diamond table a roll of 30 fails <4, <12 and <25 and
        // hits <40, returning getRedstone's stack.
        class_1810 pickItem = (class_1810) pickaxe.method_7909();
        class_1832 mat = pickItem.method_8022();
        int roll = field_11863.field_9229.method_43048(100);

        // Check Enchantments
        int fortuneLevel = 0;
        boolean hasSilkTouch = false;

        class_9304 enchantments = pickaxe.method_57825(class_9334.field_49633, class_9304.field_49385);
        for (class_6880<class_1887> enchant : enchantments.method_57534()) {
            if (enchant.method_40230().isPresent()) {
                // Only the key path is compared, so any enchantment whose path is fortune or
                // silk_touch counts, whatever its namespace.
                String path = enchant.method_40230().get().method_29177().method_12832();
                if (path.equals("fortune")) fortuneLevel = enchantments.method_57536(enchant);
                if (path.equals("silk_touch")) hasSilkTouch = true;
            }
        }

        // Fortune adds nextInt(level + 2) - 1 when that is positive. At level 3 the draw is 0–4,
        // giving -1..3, so the multiplier is 1 for draws 0 or 1 and otherwise 2, 3 or 4.
        int fortuneMult = 1;
        if (fortuneLevel > 0) {
            int fMult = field_11863.field_9229.method_43048(fortuneLevel + 2) - 1;
            if (fMult > 0) fortuneMult += fMult;
        }

        // Silk Touch overrides Fortune entirely
        boolean finalSilkTouch = hasSilkTouch;
        int finalFortuneMult = fortuneMult;
        int finalFortuneLevel = fortuneLevel;

        // Material detection by the item itself or by its tool material
        boolean isNetherite = pickaxe.method_31574(class_1802.field_22024) || mat == class_1834.field_22033;
        boolean isDiamond = pickaxe.method_31574(class_1802.field_8377) || mat == class_1834.field_8930;
        boolean isIron = pickaxe.method_31574(class_1802.field_8403) || mat == class_1834.field_8923;
        boolean isStone = pickaxe.method_31574(class_1802.field_8387) || mat == class_1834.field_8927;

        // Suppliers build stacks lazily, so only the chosen drop is created and draws random
        // numbers. With silk touch each gives one unit of its alternative item; otherwise the
        // count is fortuneMult. The last two ignore fortuneMult and give 4 + nextInt(fortuneLevel
        // + 1), e.g. 4–7 at level 3.
        Supplier<class_1799> getCoal = () -> finalSilkTouch ? new class_1799(class_1802.field_8476) : new class_1799(class_1802.field_8713, finalFortuneMult);
        Supplier<class_1799> getIron = () -> finalSilkTouch ? new class_1799(class_1802.field_8599) : new class_1799(class_1802.field_33400, finalFortuneMult);
        Supplier<class_1799> getGold = () -> finalSilkTouch ? new class_1799(class_1802.field_8775) : new class_1799(class_1802.field_33402, finalFortuneMult);
        Supplier<class_1799> getDiamond = () -> finalSilkTouch ? new class_1799(class_1802.field_8787) : new class_1799(class_1802.field_8477, finalFortuneMult);
        Supplier<class_1799> getLapis = () -> finalSilkTouch ? new class_1799(class_1802.field_8809) : new class_1799(class_1802.field_8759, 4 + field_11863.field_9229.method_43048(finalFortuneLevel + 1));
        Supplier<class_1799> getRedstone = () -> finalSilkTouch ? new class_1799(class_1802.field_8604) : new class_1799(class_1802.field_8725, 4 + field_11863.field_9229.method_43048(finalFortuneLevel + 1));

        // Top-tier tools first get a separate 1-in-500 draw for the mod's geode item; roll only
        // matters if that fails.
        if (isNetherite && (field_11863.field_9229.method_43048(500) == 0)) {
            return new class_1799(SuperpowersMod.UNIDENTIFIED_GEODE, 1);
        }

        // Shares from the cumulative thresholds: 6% a fixed single item unaffected by
        // enchantments, 12% getDiamond, 15% getGold, 10% getRedstone, 10% getLapis, 20% getIron,
        // 27% getCoal.
        if (isNetherite) {
            if (roll < 6)                return new class_1799(class_1802.field_22019, 1);
            if (roll < 18)               return getDiamond.get();
            if (roll < 33)               return getGold.get();
            if (roll < 43)               return getRedstone.get();
            if (roll < 53)               return getLapis.get();
            if (roll < 73)               return getIron.get();
            return getCoal.get();
        }

        // Shares: 4% the fixed single item, 8% getDiamond, 13% getGold, 15% getRedstone, 10%
        // getLapis, 25% getIron, 25% getCoal.
        if (isDiamond) {
            if (roll < 4)                return new class_1799(class_1802.field_22019, 1);
            if (roll < 12)               return getDiamond.get();
            if (roll < 25)               return getGold.get();
            if (roll < 40)               return getRedstone.get();
            if (roll < 50)               return getLapis.get();
            if (roll < 75)               return getIron.get();
            return getCoal.get();
        }

        // Shares: 5% getDiamond, 10% getGold, 15% getRedstone, 15% getLapis, 30% getIron, 25%
        // getCoal.
        if (isIron) {
            if (roll < 5)                return getDiamond.get();
            if (roll < 15)               return getGold.get();
            if (roll < 30)               return getRedstone.get();
            if (roll < 45)               return getLapis.get();
            if (roll < 75)               return getIron.get();
            return getCoal.get();
        }

        // Shares: 10% getLapis, 30% getIron, 60% getCoal.
        if (isStone) {
            if (roll < 10)               return getLapis.get();
            if (roll < 40)               return getIron.get();
            return getCoal.get();
        }

        // Wooden or any other pickaxe
        return getCoal.get();
    }

    // --- Damage the pickaxe by 1 mining cycle, breaking it if necessary ---
    private void damagePickaxe(class_1799 stack, class_1937 world, class_2338 pos) {
        // Only tools with a positive maximum wear. If unbreaking appears, its level is read, and
        // damage is taken only when a draw below unbreaking + 1 is 0, so level 3 takes damage one
        // cycle in four. Reaching the maximum clears slot 0 and plays a sound; otherwise the new
        // damage value is written onto the passed stack.
        int max = stack.method_57825(class_9334.field_50072, 0);
        if (max > 0) {
            int dam = stack.method_57825(class_9334.field_49629, 0);
            int unbreaking = 0;
            class_9304 enchantments = stack.method_57825(class_9334.field_49633, class_9304.field_49385);
            for (class_6880<class_1887> enchant : enchantments.method_57534()) {
                if (enchant.method_40230().isPresent() && enchant.method_40230().get().method_29177().method_12832().equals("unbreaking")) {
                    unbreaking = enchantments.method_57536(enchant);
                }
            }
            // Standard Unbreaking chance: 100 / (level + 1) % chance to take durability
            boolean takesDamage = world.field_9229.method_43048(unbreaking + 1) == 0;
            if (takesDamage) {
                dam++;
                if (dam >= max) {
                    this.method_5447(0, class_1799.field_8037);
                    world.method_8396(null, pos, class_3417.field_15075, class_3419.field_15245, 1.0f, 1.0f);
                } else {
                    stack.method_57379(class_9334.field_49629, dam);
                }
            }
        }
    }

    private boolean hasEmptySlot() {
        // Only fully empty output slots count; a partial stack that could still accept the drop
        // does not.
        for (int i = 1; i < 10; i++) if (method_5438(i).method_7960()) return true;
        return false;
    }

    private void insertIntoBuffer(class_1799 drop) {
        // Scans slots 1 to 9, and the first match wins. An empty slot takes a copy of the drop,
        // and a stack that method_7984 matches grows by the drop's count if the total fits its max
        // size. Because tick calls this only when an empty slot exists, the drop always lands
        // somewhere.
        for (int i = 1; i < 10; i++) {
            class_1799 slot = method_5438(i);
            if (slot.method_7960()) { method_5447(i, drop.method_7972()); return; }
            if (class_1799.method_7984(slot, drop)
                    && slot.method_7947() + drop.method_7947() <= slot.method_7914()) {
                slot.method_7933(drop.method_7947());
                return;
            }
        }
    }

    public void sync() {
        // Marks the entity changed so it is saved. On the server it then sends a block update,
        // passing the current state as both old and new, so clients receive the packet built by
        // method_38235.
        method_5431();
        if (field_11863 != null && !field_11863.method_8608())
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // spawnTimer is stored alongside the inventory so a partial cycle resumes after reload.
        nbt.method_10569("spawnTimer", spawnTimer);
        class_1262.method_5426(nbt, inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        spawnTimer = nbt.method_10550("spawnTimer");
        // Every slot is reset before the saved slots are read back into the list.
        inventory.clear();
        class_1262.method_5429(nbt, inventory, registryLookup);
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The packet carries the NBT from method_16887, which is how clients get spawnTimer and
        // the slots.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Sends the full saved data rather than an empty tag, so clients receive spawnTimer and
        // all ten slots.
        return method_38244(registryLookup);
    }
}
