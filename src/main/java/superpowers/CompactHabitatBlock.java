/*
 * Defines a block that holds a CompactHabitatBlockEntity storing a count of one mob species, and
 * turns player interactions into changes on that entity's fields. Breaking the block copies the
 * habitat fields into custom data on the dropped item. Placing that item copies them back, so
 * method_9560 and method_9567 must agree on every key. method_55765 runs ordered checks on the
 * held stack: bee-mode toggle, automation gem, stasis crystal deposit, then, for a resolvable mob
 * id, breeding, tool gathering, mooshroom flowers and stews, and sheep dyes. Cooldowns set here
 * live on the entity, which method_31645 wires to CompactHabitatBlockEntity.tick.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3489;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_7923;
import net.minecraft.class_8567;
import net.minecraft.class_9062;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class CompactHabitatBlock extends class_2237 {
    /**
     * method_54094 builds the codec from the settings constructor, and method_53969 returns this
     * same shared instance.
     */
    public static final com.mojang.serialization.MapCodec<CompactHabitatBlock> CODEC = method_54094(CompactHabitatBlock::new);

    public CompactHabitatBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected com.mojang.serialization.MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed block gets its own entity. The other methods find it again through
        // world.method_8321 at the same position and check its type before using it.
        return new CompactHabitatBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Ticking is delegated only when the entity type matches COMPACT_HABITAT_ENTITY.
        return method_31618(type, SuperpowersMod.COMPACT_HABITAT_ENTITY, (w, p, s, be) -> CompactHabitatBlockEntity.tick(w, p, s, be));
    }

    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // Always returns exactly one stack of this block. The habitat state travels only inside
        // that stack's custom data.
        List<class_1799> drops = new ArrayList<>();
        class_1799 dropStack = new class_1799(this);

        // The entity is taken from the loot builder's field_1228 parameter. If it is absent or of
        // another type, the drop stays a plain item.
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        // An empty habitat (mobCount 0, no automation gem, default bee mode) drops a plain item
        // with no custom data. The keys written here must match those read in method_9567.
        // breedingCooldown is not among them, so it is not carried to the new placement.
        if (blockEntity instanceof CompactHabitatBlockEntity habitat && (habitat.mobCount > 0 || habitat.hasAutomationGem || habitat.beeDropHoneyBottles)) {
            class_2487 customData = new class_2487();
            // mob_id is written whenever any data is written, and it is the key method_9567 tests
            // before reading the others.
            customData.method_10582("mob_id", habitat.mobId);
            customData.method_10569("mob_count", habitat.mobCount);
            customData.method_10567("sheep_color", habitat.sheepColor);
            customData.method_10582("stored_flower", habitat.storedFlower);
            customData.method_10569("gathering_cooldown", habitat.gatheringCooldown);
            customData.method_10569("gathering_harvests_done", habitat.gatheringHarvestsDone);
            customData.method_10556("bee_drop_honey_bottles", habitat.beeDropHoneyBottles);
            customData.method_10556("has_automation_gem", habitat.hasAutomationGem);
            dropStack.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
        }
        drops.add(dropStack);
        return drops;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        class_2586 be = world.method_8321(pos);
        if (be instanceof CompactHabitatBlockEntity habitat) {
            // A stack without custom data yields the field_49302 default, so nbt is never missing
            // here. Such a stack fails the mob_id test, and the new entity keeps its defaults.
            class_2487 nbt = itemStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
            if (nbt.method_10545("mob_id")) {
                habitat.mobId = nbt.method_10558("mob_id");
                habitat.mobCount = nbt.method_10550("mob_count");
                habitat.sheepColor = nbt.method_10571("sheep_color");
                habitat.storedFlower = nbt.method_10558("stored_flower");
                habitat.gatheringCooldown = nbt.method_10550("gathering_cooldown");
                habitat.gatheringHarvestsDone = nbt.method_10550("gathering_harvests_done");
                habitat.beeDropHoneyBottles = nbt.method_10577("bee_drop_honey_bottles");
                habitat.hasAutomationGem = nbt.method_10577("has_automation_gem");
                // Called only after every field is set, as after each mutation in this class.
                habitat.method_5431();
            }
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Returns field_47728 at once when world.field_9236 is set, so every change below happens
        // only when it is false. This is also why the class_3218 cast used for particles further
        // down is only reached past this check.
        if (world.field_9236) return class_9062.field_47728;

        class_2586 be = world.method_8321(pos);
        if (be instanceof CompactHabitatBlockEntity habitat) {
            // Special Multi-Item Bee Colony Mode Toggle (using empty hand)
            if (stack.method_7960() && habitat.mobId.equals("minecraft:bee")) {
                // This branch is checked first, so an empty hand on a bee habitat never reaches
                // the later branches. The sound pitch, 1.4 or 1.0, tells the new mode.
                habitat.beeDropHoneyBottles = !habitat.beeDropHoneyBottles;
                habitat.method_5431();
                world.method_8413(pos, state, state, 3);
                world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.8F, habitat.beeDropHoneyBottles ? 1.4F : 1.0F);
                if (habitat.beeDropHoneyBottles) {
                    player.method_7353(class_2561.method_43470("§6[Bee Mode: Passive Honey Bottles Enabled]"), true);
                } else {
                    player.method_7353(class_2561.method_43470("§e[Bee Mode: Passive Honeycomb Enabled]"), true);
                }
                return class_9062.field_47728;
            }

            // Install Automation Upgrade
            if (stack.method_31574(SuperpowersMod.BLANK_POWER_GEM)) {
                // A second gem is refused with field_47733 and not consumed. Players for whom
                // method_7337 is true keep the gem even on success.
                if (!habitat.hasAutomationGem) {
                    habitat.hasAutomationGem = true;
                    habitat.method_5431();
                    world.method_8413(pos, state, state, 3);

                    if (!player.method_7337()) stack.method_7934(1);
                    world.method_8396(null, pos, class_3417.field_22463, class_3419.field_15245, 1.0F, 1.0F);
                    player.method_7353(class_2561.method_43470("§b[System Core Upgraded: Automation Online!]"), true);
                    return class_9062.field_47728;
                } else {
                    player.method_7353(class_2561.method_43470("§cThis habitat is already automated!"), true);
                    return class_9062.field_47733;
                }
            }

            // Inject Stasis Crystal Components
            if (stack.method_31574(SuperpowersMod.STASIS_CRYSTAL)) {
                // Missing keys read back as an empty string or zero. sheep_color falls back to 0
                // explicitly.
                class_2487 crystalNbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
                String crystalMob = crystalNbt.method_10558("mob_id");
                int crystalCount = crystalNbt.method_10550("mob_count");
                byte crystalColor = crystalNbt.method_10545("sheep_color") ? crystalNbt.method_10571("sheep_color") : 0;

                // A crystal with count 0 does not return here. It falls through to the breeding
                // and gathering checks below like any other item.
                if (crystalCount > 0) {
                    boolean isEmpty = habitat.mobId.isEmpty();
                    // A match needs the same mob id and, for sheep only, the same color. For
                    // example, a habitat of color 14 sheep rejects a crystal of color 0 sheep,
                    // while two cow sources always merge.
                    boolean isMatch = habitat.mobId.equals(crystalMob) && (!crystalMob.equals("minecraft:sheep") || habitat.sheepColor == crystalColor);

                    if (isEmpty || isMatch) {
                        habitat.mobId = crystalMob;
                        habitat.mobCount += crystalCount;
                        // Color is copied from the crystal only into an empty habitat. A matching
                        // sheep deposit already has the same color.
                        if (isEmpty && crystalMob.equals("minecraft:sheep")) {
                            habitat.sheepColor = crystalColor;
                        }
                        habitat.method_5431();
                        world.method_8413(pos, state, state, 3);

                        // Clear crystal energy charge
                        stack.method_57379(class_9334.field_49628, class_9279.method_57456(new class_2487()));
                        player.method_7353(class_2561.method_43470("§aDeposited " + crystalCount + " animals into habitat."), true);
                        world.method_8396(null, pos, class_3417.field_15197, class_3419.field_15245, 1.0F, 1.2F);
                        return class_9062.field_47728;
                    } else {
                        player.method_7353(class_2561.method_43470("§cSpecies or color mismatch! Structural integration failed."), true);
                        return class_9062.field_47733;
                    }
                }
            }

            // Everything below needs a stocked habitat whose mob_id resolves in field_41177.
            // Otherwise the method ends with field_47731.
            if (habitat.mobCount > 0 && !habitat.mobId.isEmpty()) {
                class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_12829(habitat.mobId));
                if (type != null) {
                    // A new entity is created on each use, only so that its method_6481 check can
                    // be asked about the held stack.
                    class_1297 dummy = type.method_5883(world);

                    // Feed to breed animals
                    if (dummy instanceof class_1429 animal && animal.method_6481(stack)) {
                        if (habitat.breedingCooldown > 0) {
                            // Ticks are divided by 20 for display, so a fresh 6000 cooldown shows
                            // as 300s.
                            player.method_7353(class_2561.method_43470("§cAnimals resting. Breeding ready in: " + (habitat.breedingCooldown / 20) + "s"), true);
                            return class_9062.field_47733;
                        }
                        // Breeding consumes whole pairs of both animals and items. With mobCount 7
                        // and 5 items, pairs is 3 and the item limit is 2, so 4 items are used and
                        // mobCount becomes 9.
                        int pairs = habitat.mobCount / 2;
                        if (pairs <= 0) {
                            player.method_7353(class_2561.method_43470("§cInsufficient stock. Minimum 2 animals required to breed."), true);
                            return class_9062.field_47733;
                        }

                        int pairsToBreed = Math.min(pairs, stack.method_7947() / 2);
                        // With a single item pairsToBreed is 0. Nothing returns, and the stack
                        // goes on to the gathering checks.
                        if (pairsToBreed > 0) {
                            if (!player.method_7337()) stack.method_7934(pairsToBreed * 2);
                            habitat.mobCount += pairsToBreed;
                            habitat.breedingCooldown = 6000; // 5 Minutes
                            habitat.method_5431();
                            world.method_8413(pos, state, state, 3);

                            player.method_7353(class_2561.method_43470("§d[Bred + " + pairsToBreed + " new animals!]"), true);
                            world.method_8396(null, pos, class_3417.field_15219, class_3419.field_15245, 1.0F, 1.0F);
                            ((class_3218)world).method_14199(class_2398.field_11201, pos.method_10263() + 0.5, pos.method_10264() + 1.2, pos.method_10260() + 0.5, 10, 0.5, 0.5, 0.5, 0.1);
                            return class_9062.field_47728;
                        }
                    }

                    // Compact Resource Gathering
                    if (stack.method_31574(class_1802.field_8868)) { // Shears -> Wool or Honeycomb
                        if (habitat.mobId.equals("minecraft:sheep")) {
                            if (habitat.gatheringCooldown > 0) {
                                player.method_7353(class_2561.method_43470("§cWool growing. Ready in: " + (habitat.gatheringCooldown / 20) + "s"), true);
                                return class_9062.field_47733;
                            }
                            // The number of items given is capped by mobCount and by method_7936
                            // minus method_7919 of the shears. With 10 sheep and a difference of
                            // 4, four items from getWoolItem for sheepColor are given and
                            // method_7970 is applied with 4.
                            int toShear = Math.min(habitat.mobCount, stack.method_7936() - stack.method_7919());
                            // When toShear is 0 nothing returns here, and the method ends with
                            // field_47731.
                            if (toShear > 0) {
                                if (!player.method_7337()) stack.method_7970(toShear, player, class_1304.field_6173);
                                player.method_31548().method_7398(new class_1799(CompactHabitatBlockEntity.getWoolItem(habitat.sheepColor), toShear));
                                world.method_8396(null, pos, class_3417.field_14975, class_3419.field_15245, 1.0F, 1.0F);
                                habitat.gatheringCooldown = 6000;
                                habitat.method_5431();
                                world.method_8413(pos, state, state, 3);
                                return class_9062.field_47728;
                            }
                        } else if (habitat.mobId.equals("minecraft:bee")) {
                            if (habitat.gatheringCooldown > 0) {
                                player.method_7353(class_2561.method_43470("§cBees producing honey. Ready in: " + (habitat.gatheringCooldown / 20) + "s"), true);
                                return class_9062.field_47733;
                            }
                            // Bees allow one harvest per three bees, with at least one, before the
                            // cooldown starts. For example, 7 bees give 2 harvests, and the 6000
                            // cooldown begins on the second; 2 bees give 1. Each harvest gives 3
                            // field_20414.
                            int maxHarvests = Math.max(1, habitat.mobCount / 3);
                            if (!player.method_7337()) stack.method_7970(1, player, class_1304.field_6173);
                            player.method_31548().method_7398(new class_1799(class_1802.field_20414, 3));
                            world.method_8396(null, pos, class_3417.field_20611, class_3419.field_15245, 1.0F, 1.0F);

                            // gatheringHarvestsDone is also counted by the glass bottle branch, so
                            // shears and bottles draw from the same allowance and reset it
                            // together.
                            habitat.gatheringHarvestsDone++;
                            if (habitat.gatheringHarvestsDone >= maxHarvests) {
                                habitat.gatheringCooldown = 6000;
                                habitat.gatheringHarvestsDone = 0;
                            }
                            habitat.method_5431();
                            world.method_8413(pos, state, state, 3);
                            return class_9062.field_47728;
                        }
                    } else if (stack.method_31574(class_1802.field_8550)) { // Bucket -> Milk
                        if (habitat.mobId.equals("minecraft:cow") || habitat.mobId.equals("minecraft:mooshroom")) {
                            // Milking reads no cooldown and no count. Each use turns one item from
                            // the stack into one field_8103.
                            stack.method_7934(1);
                            player.method_31548().method_7398(new class_1799(class_1802.field_8103));
                            world.method_8396(null, pos, class_3417.field_14691, class_3419.field_15245, 1.0F, 1.0F);
                            return class_9062.field_47728;
                        }
                    } else if (stack.method_31574(class_1802.field_8469)) { // Glass Bottle -> Honey Bottle
                        if (habitat.mobId.equals("minecraft:bee")) {
                            if (habitat.gatheringCooldown > 0) {
                                player.method_7353(class_2561.method_43470("§cBees producing honey. Ready in: " + (habitat.gatheringCooldown / 20) + "s"), true);
                                return class_9062.field_47733;
                            }
                            // Same allowance rule as the shears branch: with 3 bees the first
                            // bottle starts the cooldown, and with 9 bees the third does.
                            int maxHarvests = Math.max(1, habitat.mobCount / 3);
                            if (!player.method_7337()) stack.method_7934(1);
                            player.method_31548().method_7398(new class_1799(class_1802.field_20417));
                            world.method_8396(null, pos, class_3417.field_14779, class_3419.field_15245, 1.0F, 1.0F);

                            habitat.gatheringHarvestsDone++;
                            if (habitat.gatheringHarvestsDone >= maxHarvests) {
                                habitat.gatheringCooldown = 6000;
                                habitat.gatheringHarvestsDone = 0;
                            }
                            habitat.method_5431();
                            world.method_8413(pos, state, state, 3);
                            return class_9062.field_47728;
                        }
                    } else if (stack.method_31574(class_1802.field_42716)) { // Brush -> Armadillo Scute
                        if (habitat.mobId.equals("minecraft:armadillo")) {
                            // Brushing has no cooldown either. Each use applies method_7970 with 1
                            // and gives one field_47830.
                            if (!player.method_7337()) stack.method_7970(1, player, class_1304.field_6173);
                            player.method_31548().method_7398(new class_1799(class_1802.field_47830));
                            world.method_8396(null, pos, class_3417.field_43155, class_3419.field_15245, 1.0F, 1.0F);
                            return class_9062.field_47728;
                        }
                    }

                    // Mooshroom flower infusion and stews
                    if (stack.method_31573(class_3489.field_20344) && habitat.mobId.equals("minecraft:mooshroom")) {
                        // Only an empty storedFlower is filled. With one already stored this
                        // branch does not return, and a flower ends at field_47731 because it is
                        // not a dye.
                        if (habitat.storedFlower.isEmpty()) {
                            // The stored value is the item's registry id string, so any item in
                            // tag field_20344 is recorded by its id.
                            habitat.storedFlower = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                            if (!player.method_7337()) stack.method_7934(1);
                            habitat.method_5431();
                            world.method_8396(null, pos, class_3417.field_28615, class_3419.field_15245, 1.0F, 1.2F);
                            player.method_7353(class_2561.method_43470("§d[Habitat charged with Flower infusion variables!]"), true);
                            return class_9062.field_47728;
                        }
                    } else if (stack.method_31574(class_1802.field_8428) && habitat.mobId.equals("minecraft:mooshroom")) {
                        stack.method_7934(1);
                        class_1799 soupOut;
                        // Whether storedFlower is empty decides between field_8766 and field_8208.
                        // The stored id is cleared after one stew, so the next stew is field_8208
                        // until a flower is added again.
                        if (!habitat.storedFlower.isEmpty()) {
                            soupOut = new class_1799(class_1802.field_8766); // Suspicious Stew
                            habitat.storedFlower = ""; // Consumes infusion
                        } else {
                            soupOut = new class_1799(class_1802.field_8208); // Mushroom Stew
                        }
                        player.method_31548().method_7398(soupOut);
                        world.method_8396(null, pos, class_3417.field_18268, class_3419.field_15245, 1.0F, 1.0F);
                        habitat.method_5431();
                        return class_9062.field_47728;
                    }

                    // Sheep Genetics & Dye Crossbreeding
                    if (stack.method_7909() instanceof class_1769 dye && habitat.mobId.equals("minecraft:sheep")) {
                        // The dye's color becomes its method_7789 number cast to byte. This is the
                        // same form that sheepColor takes in the drop data and in stasis crystal
                        // matching.
                        byte newColor = (byte) dye.method_7802().method_7789();
                        // Applying the color the sheep already have is refused, and the dye is
                        // kept.
                        if (habitat.sheepColor != newColor) {
                            habitat.sheepColor = newColor;
                            if (!player.method_7337()) stack.method_7934(1);
                            world.method_8396(null, pos, class_3417.field_28391, class_3419.field_15245, 1.0F, 1.0F);
                            player.method_7353(class_2561.method_43470("§d[Sheep genetics mutated to new color!]"), true);
                            habitat.method_5431();
                            world.method_8413(pos, state, state, 3);
                            return class_9062.field_47728;
                        } else {
                            player.method_7353(class_2561.method_43470("§cThe sheep are already this color!"), true);
                            return class_9062.field_47733;
                        }
                    }
                }
            }
        }

        // Reached when no branch handled the stack, including the fall-through cases noted above
        // and a mob id that does not resolve.
        return class_9062.field_47731;
    }
}
