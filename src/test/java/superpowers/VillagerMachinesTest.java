/*
 * Drives the villager machines, the Quantum Quarry and the Compact Habitat through the Play
 * harness. Items are given into hotbar slots and blocks are placed on the grass at y 63 so they
 * stand at y 64. Clicking with a chosen slot inserts an item, and sneaking with the empty slot 8
 * takes one back. Results are read from the block's printed data and from the inventory listing.
 * One test instead builds a farmer block entity and a server world directly and calls its tick to
 * check how a harvest respects the room in the output slot.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Villager machines and Quantum Quarry and Compact Habitat, played by hand. */
class VillagerMachinesTest {

    /** A fresh game with the rules accepted and {@code n} villagers captured (sneak + empty hand) into slots 1.. n. */
    private static Play withCapturedVillagers(int n) {
        Play play = new Play();
        // Slot 8 serves as the empty hand; sneaking with it on a villager captures the villager as
        // an item.
        play.run("/rules accept", "select 8", "sneak on");
        for (int i = 0; i < n; i++) {
            // Each villager is spawned ahead and captured at once, so each capture takes the next
            // free slot.
            play.run("spawn villager 0.5 64 2", "interact villager");
        }
        play.run("sneak off");
        String inv = play.run("inv");
        for (int i = 1; i <= n; i++) assertTrue(inv.contains("slot " + i + ": 1 superpowers_mod:unbound_villager"), inv);
        return play;
    }

    /** Gives the block and places it on the grass at x 63 z (it stands at x 64 z); the item lands in the given slot. */
    private static void place(Play play, String id, int slot, int x, int z) {
        // give fills the next free slot, which the caller passes as slot, so the block is held
        // when the top of the grass at y 63 is clicked.
        play.run("give superpowers_mod:" + id, "select " + slot, "useon " + x + " 63 " + z);
        assertTrue(play.run("block " + x + " 64 " + z).contains("superpowers_mod:" + id), id + " placed");
    }

    @Test
    void traderTakesAWorkerAndAWorkstationThatSetsItsTrades() {
        Play play = new Play();
        // The worker lands in slot 1 and the workstation in slot 2; the trader then takes slot 3.
        play.run("/rules accept", "give superpowers_mod:unbound_villager", "give superpowers_mod:dna_extractor");
        place(play, "villager_trader", 3, 3, 3);
        play.run("select 1", "useon 3 64 3");
        // With a worker but no workstation, an empty-hand click reports no trades.
        assertTrue(play.run("select 8", "useon 3 64 3").contains("This villager has no trades! (Insert a workstation first)"));

        // Inserting the workstation sets the profession and fills the level 1 offers, which the
        // block's data then shows.
        assertTrue(play.run("select 2", "useon 3 64 3").contains("Profession updated!"));
        String block = play.run("block 3 64 3");
        assertTrue(block.contains("profession:\"superpowers_mod:gem_trader\""), block);
        assertTrue(block.contains("superpowers_mod:blank_power_gem") && block.contains("superpowers_mod:unidentified_geode"), "level 1 offers\n" + block);
        assertFalse(play.run("select 8", "useon 3 64 3").contains("no trades"));

        // Sneak + empty hand: the workstation first (an untraded worker loses its job), then the worker.
        play.run("sneak on", "useon 3 64 3");
        assertTrue(play.run("block 3 64 3").contains("profession:\"minecraft:none\""));
        play.run("useon 3 64 3");
        String inv = play.run("inv");
        assertTrue(inv.contains("superpowers_mod:dna_extractor") && inv.contains("superpowers_mod:unbound_villager"), inv);
    }

    @Test
    void autoTraderHoldsAWorkerAndGivesEverythingBack() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:unbound_villager");
        place(play, "villager_auto_trader", 2, 3, 3);
        // The worker goes in from slot 1 and must leave the inventory; a sneak-click with empty
        // slot 8 returns it.
        play.run("select 1", "useon 3 64 3");
        assertTrue(play.run("block 3 64 3").contains("superpowers_mod:unbound_villager"));
        assertFalse(play.run("inv").contains("unbound_villager"));
        play.run("select 8", "sneak on", "useon 3 64 3");
        assertTrue(play.run("inv").contains("unbound_villager"));
    }

    @Test
    void breederMakesABabyThatTheIncubatorRaisesToAnAdult() {
        Play play = withCapturedVillagers(2);
        place(play, "villager_breeder", 3, 3, 3);
        // Parent slots A and B fill in the order of insertion.
        assertTrue(play.run("select 1", "useon 3 64 3").contains("Deposited Villager into Parent Slot A."));
        assertTrue(play.run("select 2", "useon 3 64 3").contains("Deposited Villager into Parent Slot B."));
        assertTrue(play.run("select 8", "useon 3 64 3").contains("No offspring ready. Feed them and wait!"));
        // The food lands in slot 1, which the first deposit freed, and is fed in from there.
        assertTrue(play.run("give field_8229 3", "select 1", "useon 3 64 3").contains("Deposited 3x food items."));
        play.run("tick 6000");
        assertTrue(play.run("select 8", "useon 3 64 3").contains("Harvested newborn Baby Villager!"));
        assertFalse(play.run("block 3 64 3").contains("field_8229"), "the food was eaten");

        String inv = play.run("inv");
        // The baby takes slot 1 again. The incubator, placed from slot 2, stands three blocks from
        // the breeder.
        assertTrue(inv.contains("slot 1: 1 superpowers_mod:unbound_baby"), inv);
        place(play, "villager_incubator", 2, 6, 3);
        assertTrue(play.run("select 1", "useon 6 64 3").contains("Deposited Baby Villager into Incubator bed."));
        assertTrue(play.run("select 8", "useon 6 64 3").contains("No adults ready for harvest."));
        // After 24000 ticks the baby is grown, and the adult comes back as an unbound villager in
        // slot 1.
        play.run("tick 24000");
        assertTrue(play.run("useon 6 64 3").contains("Harvested Adult Villager!"));
        assertTrue(play.run("inv").contains("slot 1: 1 superpowers_mod:unbound_villager"));
    }

    @Test
    void farmerTurnsACapturedVillagerIntoAFarmerThatGrowsWheat() {
        Play play = withCapturedVillagers(1);
        play.run("give superpowers_mod:unbound_villager"); // no villager in it: refused
        place(play, "villager_farmer", 3, 3, 3);
        play.run("select 2", "useon 3 64 3");
        // The blank item went to slot 2 and is still there after the click, so the farmer took
        // nothing.
        assertTrue(play.run("inv").contains("slot 2: 1 superpowers_mod:unbound_villager"), "a blank villager item is refused");

        // The captured worker goes in from slot 1. The given item then lands in the freed slot 1
        // and is fed in, so the block's data shows a farmer profession and that item.
        play.run("select 1", "useon 3 64 3", "give field_8317", "select 1", "useon 3 64 3");
        String block = play.run("block 3 64 3");
        assertTrue(block.contains("profession:\"minecraft:farmer\"") && block.contains("field_8317"), block);
        assertTrue(play.run("select 8", "useon 3 64 3").contains("No crops ready for harvest."));
        // 2400 ticks let a crop grow before the harvest click.
        play.run("tick 2400");
        play.run("useon 3 64 3");
        assertTrue(play.run("inv").contains("minecraft:field_8861"), "wheat harvested");
    }

    /** A carrot harvest rolls 1 to 3, so it waits while the output has room for fewer than 3. */
    @Test
    void farmerWaitsRatherThanOverfillItsOutput() {
        new Play(); // loads the mod
        // The block is never placed; the farmer's tick is called directly against this world.
        class_3218 world = new class_3218(new MinecraftServer(), class_1937.field_25179, null);
        class_2338 pos = new class_2338(0, 64, 0);
        VillagerFarmerBlockEntity farmer = new VillagerFarmerBlockEntity(pos, SuperpowersMod.VILLAGER_FARMER_BLOCK.method_9564());
        // The worker's stored data nests a profession of minecraft:farmer under villager_data,
        // then VillagerData, and is set as a component on an unbound villager item.
        class_2487 villager = new class_2487(), data = new class_2487(), profession = new class_2487();
        profession.method_10582("profession", "minecraft:farmer");
        data.method_10566("VillagerData", profession);
        villager.method_10566("villager_data", data);
        class_1799 worker = new class_1799(SuperpowersMod.UNBOUND_VILLAGER_ITEM);
        worker.method_57379(class_9334.field_49628, class_9279.method_57456(villager));
        // Slot 0 holds the worker, slot 1 the crop, and slot 2 the output, which starts with 62 of
        // the crop's item.
        farmer.method_5447(0, worker);
        farmer.method_5447(1, new class_1799(class_1802.field_8179));
        farmer.method_5447(2, new class_1799(class_1802.field_8179, 62));
        // With the timer at its maximum, the next tick is a harvest tick.
        farmer.farmTimer = VillagerFarmerBlockEntity.MAX_FARM_TIME;
        // At 62 of 64 there is room for 2, fewer than the highest roll of 3, so the output must
        // stay at 62 on every one of the twenty ticks.
        for (int i = 0; i < 20; i++) VillagerFarmerBlockEntity.tick(world, pos, farmer.method_11010(), farmer);
        assertEquals(62, farmer.method_5438(2).method_7947());
        // At 61 there is room for 3, so one tick must harvest, giving 62 to 64; a roll of 3 ends
        // at exactly 64.
        farmer.method_5438(2).method_7939(61);
        VillagerFarmerBlockEntity.tick(world, pos, farmer.method_11010(), farmer);
        assertTrue(farmer.method_5438(2).method_7947() > 61 && farmer.method_5438(2).method_7947() <= 64);
    }

    @Test
    void converterInfectsTheVillagerThenCuresItWithWeaknessAndAGoldenApple() {
        Play play = withCapturedVillagers(1);
        place(play, "villager_converter", 2, 3, 3);
        // Inserting the villager starts phase 1 after one tick, and 200 more ticks reach phase 2.
        play.run("select 1", "useon 3 64 3", "tick 1");
        assertTrue(play.run("block 3 64 3").contains("phase:1"));
        play.run("tick 200");
        assertTrue(play.run("block 3 64 3").contains("phase:2"), "infected, waiting for weakness and a golden apple");
        // The apple is fed first and stays in the block, but phase 2 holds until the weakness
        // potion arrives.
        play.run("give golden_apple", "select 1", "useon 3 64 3", "tick 20");
        String block = play.run("block 3 64 3");
        assertTrue(block.contains("phase:2") && block.contains("minecraft:golden_apple"), "an apple alone does not cure\n" + block);
        play.run("give potion[potion_contents={potion:\"minecraft:weakness\"}]", "select 1", "useon 3 64 3", "tick 1");
        assertTrue(play.run("block 3 64 3").contains("phase:3"), "a weakness potion and the apple: curing");
        // 6000 ticks after the cure began, phase 4 marks it complete.
        play.run("tick 6000");
        assertTrue(play.run("block 3 64 3").contains("phase:4"), "cured after 6000 ticks");
        // Two sneak-clicks with the empty slot 8, after which the villager item is back in the
        // inventory.
        play.run("select 8", "sneak on", "useon 3 64 3", "useon 3 64 3");
        assertTrue(play.run("inv").contains("unbound_villager"));
    }

    @Test
    void quarryMinesWithTheInstalledPickaxeAndGivesLootThenPickaxeBack() {
        Play play = new Play();
        play.run("/rules accept", "give field_8647"); // wooden pickaxe: coal every cycle
        // The quarry is placed from slot 2, which leaves the pickaxe in slot 1 to install.
        place(play, "quantum_quarry", 2, 3, 3);
        play.run("select 1", "useon 3 64 3");
        assertFalse(play.run("inv").contains("field_8647"), "the pickaxe is installed");
        // After 599 ticks the output is empty, and the 600th tick yields one item in output slot
        // 1, so a cycle lasts 600 ticks.
        play.run("tick 599");
        assertFalse(play.run("block 3 64 3").contains("field_8713"));
        play.run("tick 1");
        String block = play.run("block 3 64 3");
        assertTrue(block.contains("{id:\"minecraft:field_8713\",count:1,Slot:1b}"), "coal mined\n" + block);

        // The first sneak-click takes out the loot while the pickaxe stays; the second click
        // returns the pickaxe.
        play.run("select 8", "sneak on", "useon 3 64 3");
        String inv = play.run("inv");
        assertTrue(inv.contains("field_8713") && !inv.contains("field_8647"), "loot first\n" + inv);
        play.run("useon 3 64 3");
        assertTrue(play.run("inv").contains("field_8647 {minecraft:field_49629=Optional[1]}"), "the pickaxe, worn by one use");
    }

    @Test
    void habitatTakesOneAutomationGemAndRefusesASecond() {
        Play play = new Play();
        play.run("/rules accept");
        place(play, "compact_habitat", 1, 3, 3);
        // Two gems sit in slot 1. The first click must consume one and automate the habitat; the
        // second must be refused.
        play.run("give superpowers_mod:blank_power_gem 2", "select 1");
        assertTrue(play.run("useon 3 64 3").contains("[System Core Upgraded: Automation Online!]"));
        String second = play.run("useon 3 64 3");
        // The refusal must not fall through to the gem's own use, whose unlock message would then
        // appear.
        assertTrue(second.contains("This habitat is already automated!") && !second.contains("Superpowers have been unlocked!"), second);
        assertTrue(play.run("inv").contains("slot 1: 1 superpowers_mod:blank_power_gem"), "the refused gem stays in hand");
    }

    @Test
    void habitatTakesCrystalAnimalsBreedsThemAndGivesMilk() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:stasis_crystal", "select 1");
        // Throw the crystal at a cow, pick it up, throw it at a second cow: one crystal holds both.
        play.run("spawn cow 0.5 64 3", "use", "tick 20", "tp 0.5 64 2", "tick 2");
        // The second cow stands a block and a half further on. After picking up the crystal, the
        // player returns to 0.5 64 0.5 for the placing and clicks that follow.
        play.run("spawn cow 0.5 64 4.5", "use", "tick 20", "tp 0.5 64 3.5", "tick 2", "tp 0.5 64 0.5");
        assertTrue(play.run("inv").contains("mob_id:\"minecraft:cow\",mob_count:2"));

        place(play, "compact_habitat", 2, 3, 3);
        // Both cows in the crystal go in with one click.
        assertTrue(play.run("select 1", "useon 3 64 3").contains("Deposited 2 animals into habitat."));
        play.run("give field_8861 5", "give field_8550");
        // One breeding click adds one animal and starts a 300-second rest, so a second click is
        // refused and the block holds 3 animals.
        assertTrue(play.run("select 2", "useon 3 64 3").contains("[Bred + 1 new animals!]"));
        assertTrue(play.run("useon 3 64 3").contains("Animals resting. Breeding ready in: 300s"));
        assertTrue(play.run("block 3 64 3").contains("mob_count:3"));
        // Clicking with slot 3 turns the item there into a bucket of milk.
        play.run("select 3", "useon 3 64 3");
        assertTrue(play.run("inv").contains("slot 3: 1 minecraft:field_8103"), "a bucket of milk");
    }
}
