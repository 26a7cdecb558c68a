/*
 * Drives each farm block through Play commands: farm places it at 3 64 3, stock puts a held stack
 * into it with useon, and farmBlock prints its block state, whose item list of id, count and Slot
 * the tests match as text. Ticks run in exact counts so that one tick before a cycle ends shows no
 * output and the next tick shows it. Inputs fill slots from 0 in the order stocked, and output
 * lands in the slot after them. Sneak-using with the empty slot 4 takes inputs back, last slot
 * first, and leaves the output.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Farms: stocked by hand, they yield into their buffer after their cycle, idle without stock, and give stock back. */
class FarmsTest {

    /** Places the farm item given into hotbar slot 1 on the grass at 3 63 3; the farm stands at 3 64 3. */
    private static Play farm(String id) {
        Play play = new Play();
        // The farm item lands in hotbar slot 1, and using it on the grass at 3 63 3 places the
        // farm on top.
        play.run("/rules accept", "give superpowers_mod:" + id, "select 1", "useon 3 63 3");
        assertTrue(play.run("block 3 64 3").contains("superpowers_mod:" + id), id + " placed");
        return play;
    }

    /** Holds the stack given (it lands in slot 1, the farm item having been placed) and uses it on the farm. */
    private static String stock(Play play, String item) {
        // With the farm item placed, slot 1 is free again, so each given stack lands there before
        // it is used on the farm.
        return play.run("give " + item, "select 1", "useon 3 64 3");
    }

    private static String farmBlock(Play play) {
        return play.run("block 3 64 3");
    }

    @Test
    void slimeFarmYieldsAfterItsCycleOnlyWhenFullyStockedAndGivesTheEggsBack() {
        Play play = farm("slime_farm");
        stock(play, "field_37535"); // frogspawn, slot 0
        assertFalse(play.run("inv").contains("field_37535"), "the egg left the hand");
        play.run("tick 1200");
        String idle = farmBlock(play);
        // With only one of the two eggs stocked, the spawn timer stays at 0 for a full 1200 ticks
        // and nothing is produced.
        assertTrue(idle.contains("spawnTimer:0") && !idle.contains("minecraft:slime_ball"), "one egg alone: idle\n" + idle);

        stock(play, "field_8881"); // slime egg, slot 1
        // 1199 ticks and then 1 more pin the cycle at exactly 1200 ticks from full stock.
        play.run("tick 1199");
        assertFalse(farmBlock(play).contains("minecraft:slime_ball"), "nothing before the cycle ends");
        play.run("tick 1");
        String done = farmBlock(play);
        // The yield is random, so the regex accepts any count from 2 to 5 in slot 2.
        assertTrue(done.matches("(?s).*\\{id:\"minecraft:slime_ball\",count:[2-5],Slot:2b}.*"), "2-5 slimeballs in the buffer\n" + done);

        play.run("select 4", "sneak on", "useon 3 64 3");
        String after = farmBlock(play);
        // The first sneak-use takes the slot-1 egg and leaves slot 0; the next one takes the
        // slot-0 egg.
        assertTrue(!after.contains("Slot:1b") && after.contains("Slot:0b"), "the slot-1 egg comes out first\n" + after);
        play.run("useon 3 64 3");
        String inv = play.run("inv");
        assertTrue(inv.contains("field_37535") && inv.contains("field_8881"), inv);
        assertTrue(farmBlock(play).contains("Slot:2b"), "the output stays in the buffer");
    }

    @Test
    void aFarmBrokenWithAPickaxeDropsAsAnItemThatKeepsItsSlots() {
        Play play = farm("slime_farm");
        stock(play, "field_37535"); // frogspawn, slot 0
        // Breaking the stocked farm drops it as an item whose stored data still lists the slot-0
        // stock.
        play.run("give field_8647", "select 1", "break 3 64 3"); // a wooden pickaxe
        assertTrue(play.run("entities").contains("1 superpowers_mod:slime_farm {minecraft:field_49628=Optional[{Items:[{id:\"minecraft:field_37535\",count:1,Slot:0b}]"));
    }

    @Test
    void barterFarmTakesGoldByTheStackAndSpendsOneIngotPerTrade() {
        Play play = farm("barter_farm");
        stock(play, "field_22401"); // piglin egg, slot 0
        // All ten ingots go into slot 1 at once, emptying the hand.
        stock(play, "gold_ingot 10"); // gold ingots, slot 1: all ten go in
        assertFalse(play.run("inv").contains("gold_ingot"));
        play.run("tick 800");
        String done = farmBlock(play);
        // After 800 ticks exactly one barter has run: 10 - 1 = 9 ingots remain and its result sits
        // in slot 2.
        assertTrue(done.contains("{id:\"minecraft:gold_ingot\",count:9,Slot:1b}"), "one ingot spent\n" + done);
        assertTrue(done.contains("Slot:2b"), "a barter in the buffer\n" + done);
    }

    @Test
    void witchCollectorBrewsFromOneInputIntoSlotsOneToNine() {
        Play play = farm("witch_collector");
        stock(play, "field_8254");
        // The single input sits in slot 0, and 599 then 1 ticks place the first drops at exactly
        // 600.
        play.run("tick 599");
        assertFalse(farmBlock(play).contains("Slot:1b"));
        play.run("tick 1");
        String done = farmBlock(play);
        assertTrue(done.contains("Slot:0b") && done.contains("Slot:1b"), "witch drops after 600 ticks\n" + done);
        play.run("select 4", "sneak on", "useon 3 64 3");
        assertTrue(play.run("inv").contains("field_8254"), "the input comes back");
    }

    @Test
    void raidMatrixNeedsVillagerPillagerAndBottleAndSpendsTheBottle() {
        Play play = farm("raid_matrix");
        stock(play, "superpowers_mod:unbound_villager");
        stock(play, "field_8325");
        // With a villager and the second input but no bottle, a full 6000-tick cycle yields no
        // emeralds.
        play.run("tick 6000");
        assertFalse(farmBlock(play).contains("minecraft:emerald"), "no bottle: no raid");
        stock(play, "field_50140 2");
        // The second bottle stacks onto the first in slot 2 for a count of 3, so after the raid
        // spends one, the expectation is a single bottle.
        stock(play, "field_50140"); // bottles stack in their slot
        play.run("tick 6000");
        String done = farmBlock(play);
        assertTrue(done.contains("{id:\"minecraft:field_50140\",count:1,Slot:2b}"), "one bottle spent of two\n" + done);
        // The emerald count is random, and the alternation 4\d|5\d|6[0-4] accepts exactly 40 to 64
        // in slot 3.
        assertTrue(done.matches("(?s).*\\{id:\"minecraft:emerald\",count:(4\\d|5\\d|6[0-4]),Slot:3b}.*"), "40-64 emeralds\n" + done);
    }

    @Test
    void witherSlayerConsumesFourSandAndThreeSkullsPerStar() {
        Play play = farm("wither_slayer");
        // Four sand and two skulls fall one skull short of the three a star needs.
        stock(play, "field_8067 4");
        stock(play, "field_8791 2");
        play.run("tick 6000");
        assertFalse(farmBlock(play).contains("minecraft:nether_star"), "two skulls are not enough");
        // A third skull completes the set, and the next cycle uses all four sand and three skulls,
        // emptying slots 0 and 1.
        stock(play, "field_8791");
        play.run("tick 6000");
        String done = farmBlock(play);
        assertTrue(done.contains("{id:\"minecraft:nether_star\",count:1,Slot:2b}"), "a nether star\n" + done);
        assertFalse(done.contains("Slot:0b") || done.contains("Slot:1b"), "sand and skulls used up\n" + done);
    }

    @Test
    void ironFarmRunsOnAnUnboundVillagerAndYieldsIron() {
        Play play = farm("villager_iron_farm");
        stock(play, "field_8441");
        stock(play, "superpowers_mod:unbound_villager");
        // 4799 ticks and then 1 more show the iron appearing at exactly 4800.
        play.run("tick 4799");
        assertFalse(farmBlock(play).contains("iron_ingot"));
        play.run("tick 1");
        String done = farmBlock(play);
        assertTrue(done.matches("(?s).*\\{id:\"minecraft:iron_ingot\",count:[3-5],Slot:2b}.*"), "3-5 iron\n" + done);
        // Two sneak-uses with an empty hand take both inputs back, so slot 0 no longer appears in
        // the farm's listing.
        play.run("select 4", "sneak on", "useon 3 64 3", "useon 3 64 3");
        String inv = play.run("inv");
        assertTrue(inv.contains("field_8441") && inv.contains("superpowers_mod:unbound_villager"), inv);
        assertEquals(-1, farmBlock(play).indexOf("Slot:0b"));
    }
}
