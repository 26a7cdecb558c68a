/*
 * Holds a count of one mob type as a block entity and, on the server, turns that count into item
 * output once every 1200 ticks while the automation flag is set. tick counts down the two
 * cooldowns and advances tickCounter. At each rollover it picks drops by mobId and hands them to
 * addDrop, which merges them into the nine-slot inventory. The fields are written to and read from
 * NBT under fixed keys. The update packet and initial chunk data reuse that NBT, so clients see
 * the same values the renderer draws.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class CompactHabitatBlockEntity extends class_2586 implements class_1263 {
    /**
     * Registry id string compared against the "minecraft:..." literals in tick. Empty means no mob
     * is stored, which stops both drop generation and rendering.
     */
    public String mobId = "";
    public int mobCount = 0;
    /**
     * Counted in ticks: tick lowers it by one per call down to zero, and the renderer shows it
     * divided by 20 as seconds.
     */
    public int breedingCooldown = 0; 
    /**
     * Passed to getWoolItem, where 1 to 15 pick distinct wool items and any other value, including
     * 0 and negatives, gives the default.
     */
    public byte sheepColor = 0; 
    public String storedFlower = ""; 
    
    // INDUSTRIAL AUTOMATION VARS
    public int gatheringCooldown = 0;
    /**
     * Only saved and loaded here; tick never reads or changes it.
     */
    public int gatheringHarvestsDone = 0;
    /**
     * Read only for bees, where it chooses between the bottle output and the threefold comb
     * output.
     */
    public boolean beeDropHoneyBottles = false;
    /**
     * Gate for all automated drops. Without it tickCounter still rolls over every 1200 ticks, but
     * nothing is added.
     */
    public boolean hasAutomationGem = false; 
    /**
     * Not written to NBT, so after a reload the next harvest comes a full 1200 ticks later,
     * whatever progress was made before.
     */
    public int tickCounter = 0; 

    /**
     * Nine slots, each starting as the empty stack. NBT loading clears them before refilling.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(9, class_1799.field_8037);

    public CompactHabitatBlockEntity(class_2338 pos, class_2680 state) {
        super(SuperpowersMod.COMPACT_HABITAT_ENTITY, pos, state);
    }

    // SERVER SIDE MATH TICK
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, CompactHabitatBlockEntity entity) {
        // Cooldowns run down on every call, on either side, before the server-only check below,
        // and never go below zero.
        if (entity.breedingCooldown > 0) entity.breedingCooldown--;
        if (entity.gatheringCooldown > 0) entity.gatheringCooldown--;

        // Drops are generated only on the server and only while a mob is stored.
        if (!world.field_9236 && entity.mobCount > 0 && !entity.mobId.isEmpty()) {
            entity.tickCounter++;
            if (entity.tickCounter >= 1200) { // Exactly 60 seconds
                entity.tickCounter = 0;

                if (entity.hasAutomationGem) {
                    if (entity.mobId.equals("minecraft:cow")) {
                        // Most yields follow min(cap, mobCount / n + 1) with integer division, so
                        // a single mob still yields one item. For example, 10 cows give 10/4+1 = 3
                        // of each item, and the cap of 64 is first reached at 252 cows.
                        entity.addDrop(new class_1799(class_1802.field_8745, Math.min(64, (entity.mobCount / 4) + 1)));
                        entity.addDrop(new class_1799(class_1802.field_8046, Math.min(64, (entity.mobCount / 4) + 1)));
                    } else if (entity.mobId.equals("minecraft:sheep")) {
                        // Wool is one per sheep: 40 sheep give 40, and any count above 64 gives
                        // 64.
                        entity.addDrop(new class_1799(getWoolItem(entity.sheepColor), Math.min(64, entity.mobCount)));
                        entity.addDrop(new class_1799(class_1802.field_8748, Math.min(64, (entity.mobCount / 4) + 1)));
                    } else if (entity.mobId.equals("minecraft:pig")) {
                        entity.addDrop(new class_1799(class_1802.field_8389, Math.min(64, (entity.mobCount / 3) + 1)));
                    } else if (entity.mobId.equals("minecraft:chicken")) {
                        entity.addDrop(new class_1799(class_1802.field_8803, Math.min(64, (entity.mobCount / 2) + 1)));
                        entity.addDrop(new class_1799(class_1802.field_8726, Math.min(64, (entity.mobCount / 4) + 1)));
                    } else if (entity.mobId.equals("minecraft:mooshroom")) {
                        entity.addDrop(new class_1799(class_1802.field_8745, Math.min(64, (entity.mobCount / 4) + 1)));
                        entity.addDrop(new class_1799(class_1802.field_8046, Math.min(64, (entity.mobCount / 4) + 1)));
                        // This third drop is capped at 16 rather than 64; 6 mooshrooms give 6/6+1
                        // = 2.
                        entity.addDrop(new class_1799(class_1802.field_8208, Math.min(16, (entity.mobCount / 6) + 1)));
                    // --- MOB AUTOMATION ---
                    } else if (entity.mobId.equals("minecraft:rabbit")) {
                        entity.addDrop(new class_1799(class_1802.field_8245, Math.min(64, (entity.mobCount / 3) + 1)));
                        entity.addDrop(new class_1799(class_1802.field_8504, Math.min(64, (entity.mobCount / 4) + 1)));
                        // The extra drop comes on about one harvest in four, since the float draw
                        // is uniform in [0, 1).
                        if (world.field_9229.method_43057() < 0.25f) entity.addDrop(new class_1799(class_1802.field_8073, Math.min(16, (entity.mobCount / 6) + 1)));
                    } else if (entity.mobId.equals("minecraft:turtle")) {
                        entity.addDrop(new class_1799(class_1802.field_8161, Math.min(64, (entity.mobCount / 4) + 1)));
                        if (world.field_9229.method_43057() < 0.25f) entity.addDrop(new class_1799(class_1802.field_8618, Math.min(16, (entity.mobCount / 6) + 1)));
                    } else if (entity.mobId.equals("minecraft:armadillo")) {
                        entity.addDrop(new class_1799(class_1802.field_47830, Math.min(64, (entity.mobCount / 4) + 1)));
                    } else if (entity.mobId.equals("minecraft:sniffer")) {
                        // Each harvest has an even chance of either seed.
                        class_1792 seed = world.field_9229.method_43056() ? class_1802.field_42711 : class_1802.field_43195;
                        entity.addDrop(new class_1799(seed, Math.min(64, (entity.mobCount / 4) + 1)));
                    } else if (entity.mobId.equals("minecraft:cat")) {
                        float r = world.field_9229.method_43057();
                        // One gift type per harvest: r below 0.45 gives the first (45%), 0.45 up
                        // to 0.85 the second (40%), and the rest the third (15%), all in the same
                        // quantity.
                        class_1792 gift = r < 0.45f ? class_1802.field_8276 : (r < 0.85f ? class_1802.field_8153 : class_1802.field_8614);
                        entity.addDrop(new class_1799(gift, Math.min(64, (entity.mobCount / 4) + 1)));
                    } else if (entity.mobId.equals("minecraft:panda")) {
                        // Two per panda, so 20 pandas give 40 and 32 or more give 64. The single
                        // extra item has a 10% chance.
                        entity.addDrop(new class_1799(class_1802.field_8648, Math.min(64, entity.mobCount * 2)));
                        if (world.field_9229.method_43057() < 0.10f) entity.addDrop(new class_1799(class_1802.field_17534, 1));
                    // --- BEE LOGIC ---
                    } else if (entity.mobId.equals("minecraft:bee")) {
                        // Example: 7 bees give base 7/3+1 = 3, so 3 bottles or 9 combs. Combs
                        // reach the 64 cap from 63 bees.
                        int base = (entity.mobCount / 3) + 1;
                        if (entity.beeDropHoneyBottles) {
                            entity.addDrop(new class_1799(class_1802.field_20417, Math.min(64, base)));
                        } else {
                            entity.addDrop(new class_1799(class_1802.field_20414, Math.min(64, base * 3)));
                        }
                    }
                    // Marks the entity changed once per harvest, even when mobId matched no branch
                    // and nothing was added.
                    entity.method_5431();
                }
            }
        }
    }

    /**
     * Fills matching partial stacks first, then empty slots. Whatever is left after that is
     * silently lost. The passed stack is reduced as it is placed.
     */
    public void addDrop(class_1799 stack) {
        if (stack.method_7960()) return;
        for (int i = 0; i < this.method_5439(); i++) {
            class_1799 existing = this.method_5438(i);
            if (!existing.method_7960() && class_1799.method_31577(existing, stack)) {
                // Moves only what fits. A slot holding 60 of a 64-max item with 10 incoming takes
                // 4, leaving 6 for later slots.
                int transfer = Math.min(stack.method_7947(), existing.method_7914() - existing.method_7947());
                if (transfer > 0) {
                    existing.method_7933(transfer);
                    stack.method_7934(transfer);
                    if (stack.method_7960()) { this.method_5431(); return; }
                }
            }
        }
        // Reached only when the merge pass could not place the whole stack.
        for (int i = 0; i < this.method_5439(); i++) {
            // The remainder goes into empty slots, at most the item's own max count per slot, and
            // method_5447 trims each piece to method_5444().
            if (this.method_5438(i).method_7960()) { this.method_5447(i, stack.method_7971(stack.method_7914())); if (stack.method_7960()) { this.method_5431(); return; } }
        }
    }

    /**
     * Maps a color index to a wool item; used with sheepColor for automated sheep drops.
     */
    public static class_1792 getWoolItem(int colorId) {
        return switch(colorId) {
            case 1 -> class_1802.field_19045; case 2 -> class_1802.field_19046; case 3 -> class_1802.field_19047;
            case 4 -> class_1802.field_19048; case 5 -> class_1802.field_19049; case 6 -> class_1802.field_19050;
            case 7 -> class_1802.field_19051; case 8 -> class_1802.field_19052; case 9 -> class_1802.field_19053;
            case 10 -> class_1802.field_19054; case 11 -> class_1802.field_19055; case 12 -> class_1802.field_19056;
            case 13 -> class_1802.field_19057; case 14 -> class_1802.field_19058; case 15 -> class_1802.field_19059;
            default -> class_1802.field_19044;
        };
    }

    /**
     * Persists every field except tickCounter, plus the inventory. The keys here must match those
     * read below, or a value loads as its default.
     */
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10582("mob_id", mobId);
        nbt.method_10569("mob_count", mobCount);
        nbt.method_10569("breeding_cooldown", breedingCooldown);
        nbt.method_10567("sheep_color", sheepColor);
        nbt.method_10582("stored_flower", storedFlower);
        nbt.method_10569("gathering_cooldown", gatheringCooldown);
        nbt.method_10569("gathering_harvests_done", gatheringHarvestsDone);
        nbt.method_10556("bee_drop_honey_bottles", beeDropHoneyBottles);
        nbt.method_10556("has_automation_gem", hasAutomationGem);
        class_1262.method_5426(nbt, this.inventory, registryLookup);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Missing keys yield "", 0 or false, so a partial tag loads as an empty habitat.
        mobId = nbt.method_10558("mob_id");
        mobCount = nbt.method_10550("mob_count");
        breedingCooldown = nbt.method_10550("breeding_cooldown");
        sheepColor = nbt.method_10571("sheep_color");
        storedFlower = nbt.method_10558("stored_flower");
        gatheringCooldown = nbt.method_10550("gathering_cooldown");
        gatheringHarvestsDone = nbt.method_10550("gathering_harvests_done");
        beeDropHoneyBottles = nbt.method_10577("bee_drop_honey_bottles");
        hasAutomationGem = nbt.method_10577("has_automation_gem");
        // Clearing first means slots absent from the tag end up empty instead of keeping stacks
        // from before the load.
        this.inventory.clear();
        class_1262.method_5429(nbt, this.inventory, registryLookup);
    }

    @Override public int method_5439() { return this.inventory.size(); }
    @Override public boolean method_5442() { for (class_1799 itemStack : this.inventory) if (!itemStack.method_7960()) return false; return true; }
    @Override public class_1799 method_5438(int slot) { return this.inventory.get(slot); }
    /**
     * Marks the entity changed only when something was actually removed.
     */
    @Override public class_1799 method_5434(int slot, int amount) { class_1799 itemStack = class_1262.method_5430(this.inventory, slot, amount); if (!itemStack.method_7960()) this.method_5431(); return itemStack; }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(this.inventory, slot); }
    /**
     * Stores the given stack itself, then trims it in place to the per-slot limit.
     */
    @Override public void method_5447(int slot, class_1799 stack) { this.inventory.set(slot, stack); if (stack.method_7947() > this.method_5444()) stack.method_7939(this.method_5444()); this.method_5431(); }
    /**
     * Any player may use the inventory, with no distance check.
     */
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { this.inventory.clear(); this.method_5431(); }
    @Override @Nullable public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
    /**
     * Sends the full saved NBT, inventory included, so the client's mobId, mobCount, cooldown and
     * flags stay in step for rendering.
     */
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return this.method_38244(registryLookup); }
}
