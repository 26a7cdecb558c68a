/*
 * Checks villager trading, a mob-head disguise and the Hydra armour render through the launcher,
 * reading trade lists, inventories, health and render layers back out of the printed text. Small
 * helpers use regular expressions to pull an entity id out of a spawn line and the player's health
 * out of the inventory printout. Each test starts from its own game with the rules accepted.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Gem Trader villager and cartographer trades, head disguise, GeckoLib Hydra armour. */
class VillagersAndDisguiseTest {

    private static Play withRulesAccepted() {
        Play play = new Play();
        play.run("/rules accept");
        return play;
    }

    private static String spawned(String out) {
        // Takes the first '#' plus digits after "spawned", so later commands can address that
        // exact villager instead of any villager.
        Matcher m = Pattern.compile("spawned (#\\d+)").matcher(out);
        assertTrue(m.find(), out);
        return m.group(1);
    }

    private static double health(Play play) {
        // The pattern is anchored with no multiline flag, so the health line must open the
        // inventory printout. If it is missing, the test fails rather than returning a number.
        Matcher m = Pattern.compile("^health ([\\d.]+)/").matcher(play.run("inv"));
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    /** The DNA Extractor is the Gem Trader's job site: one jobless villager takes it, sells its level's gems for tokens, and levels up. */
    @Test
    void aJoblessVillagerBecomesTheGemTraderAtAFreeDnaExtractor() {
        Play play = withRulesAccepted();
        // The extractor stands at 4 64 4, between the villagers at x 2.5 and 6.5, so either one
        // could claim it.
        play.run("give superpowers_mod:dna_extractor", "select 1", "useon 4 63 4");
        String first = spawned(play.run("spawn villager 2.5 64 4.5"));
        String second = spawned(play.run("spawn villager 6.5 64 4.5"));
        play.run("tick 21");

        String offers = play.run("interact " + first);
        assertTrue(offers.contains("(level 1)") && offers.contains("10 superpowers_mod:ancient_token -> 1 superpowers_mod:blank_power_gem (0/12)")
                && offers.contains("20 superpowers_mod:ancient_token -> 1 superpowers_mod:unidentified_geode (0/8)"), offers);
        assertFalse(play.run("interact " + second).contains("[trades]"), "the extractor takes one villager only");

        // The two offers come in random order.
        Matcher gem = Pattern.compile("(\\d)\\) 10 superpowers_mod:ancient_token -> 1 superpowers_mod:blank_power_gem").matcher(offers);
        assertTrue(gem.find(), offers);
        // Two trades at 10 tokens each spend exactly the 20 given, so two gems and no
        // ancient_token remain.
        play.run("interact " + first, "give superpowers_mod:ancient_token 20", "trade " + gem.group(1), "trade " + gem.group(1));
        String inv = play.run("inv");
        assertTrue(inv.contains("2 superpowers_mod:blank_power_gem") && !inv.contains("ancient_token"), inv);
        play.run("tick 1"); // 2 x 5 xp: level 2, two of its three gems added at 25 tokens
        String levelTwo = play.run("trade");
        assertTrue(levelTwo.contains("(level 2)"), levelTwo);
        // Splitting with limit -1 keeps trailing pieces, so there is one more piece than there are
        // matches. Subtracting 1 counts the 25-token gem offers, which must be 2.
        assertEquals(2, levelTwo.split("25 superpowers_mod:ancient_token -> 1 superpowers_mod:\\w+_gem \\(0/3\\)", -1).length - 1, levelTwo);
    }

    /** The cartographer's added offers: level 2 its map (with no Gem Trader hut near, the plain map for an emerald), level 3 the Token Compass. */
    @Test
    void aCartographerSellsTheAddedMapAndTokenCompass() {
        Play play = withRulesAccepted();
        // The cartographer starts at level 2 with 70 xp and shows level 3 after one tick, with the
        // map as offer 1 and the compass as offer 2.
        play.run("spawn villager 2.5 64 4.5 {VillagerData:{profession:\"minecraft:cartographer\",level:2},Xp:70}", "tick 1");
        String offers = play.run("interact villager");
        assertTrue(offers.contains("(level 3)") && offers.contains("1) 1 minecraft:emerald -> 1 minecraft:field_8895 (0/12)")
                && offers.contains("2) 1 superpowers_mod:ancient_token -> 1 superpowers_mod:token_compass (0/3)"), offers);
        // One token buys offer 2, so the compass is held and no token is left.
        play.run("give superpowers_mod:ancient_token", "trade 2");
        String inv = play.run("inv");
        assertTrue(inv.contains("1 superpowers_mod:token_compass") && !inv.contains("ancient_token"), inv);
    }

    /** A worn zombie head keeps zombies off the player until the player hits one; another mob's head does not. */
    @Test
    void aMatchingMobHeadDisguisesThePlayerUntilItAttacks() {
        Play play = withRulesAccepted();
        // After 40 ticks next to the zombie, the player wearing the head is still at 20.
        play.run("give field_8470", "select 1", "wear", "spawn zombie 1.5 64 0.5", "tick 40");
        assertEquals(20.0, health(play), 0.001, "the zombie leaves its kind alone");
        // Striking the zombie ends the disguise, and within 25 ticks health drops to 19.
        play.run("attack zombie", "tick 25");
        assertEquals(19.0, health(play), 0.001, "struck, it strikes back");

        Play creeperHead = withRulesAccepted();
        // In a second game with a different head, the zombie has already struck once within only 5
        // ticks.
        creeperHead.run("give field_8681", "select 1", "wear", "spawn zombie 1.5 64 0.5", "tick 5");
        assertEquals(19.0, health(creeperHead), 0.001);
    }

    /** A player seen wearing a Hydra Shicken piece is drawn through the armour's GeckoLib renderer and its model's texture. */
    @Test
    void hydraArmourIsDrawnByItsGeckoLibRenderer() {
        Play play = withRulesAccepted();
        play.run("join Bob", "as Bob", "/rules accept");
        String texture = "superpowers_mod:textures/item/armor/hydra_shicken_armor.png";
        // Before Bob wears anything, Player's frame lacks the texture, so its later presence comes
        // from the helmet alone.
        assertFalse(play.run("as Player", "render layers").contains(texture));
        play.run("as Bob", "give superpowers_mod:hydra_shicken_helmet", "select 1", "use");
        // Switching back to Player draws Bob as another player sees him. The layer must be
        // entity_solid with that texture, and the frame must contain no error.
        String frame = play.run("as Player", "render layers");
        assertTrue(frame.contains("layer entity_solid " + texture) && !frame.contains("error"), frame);
    }
}
