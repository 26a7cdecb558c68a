/*
 * Plays item behaviours through Play's text commands and checks the printed screen, action-bar,
 * inventory and entity output. play starts a game with the rules accepted; hold gives an item and
 * selects the hotbar slot named in the give output, so no test assumes where a stack lands.
 * Screens are driven by click commands naming a widget or pixel coordinates, and item data is
 * checked as the component text the inventory listing prints.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** The Hero's Lexicon, the Infused Mantle, the small items and villager capture, played through the launcher. */
class ItemsTest {
    /** A new game with the rules accepted. */
    private static Play play() {
        Play play = new Play();
        play.run("/rules accept");
        return play;
    }

    /** Gives the item and selects the hotbar slot it went to. */
    private static String hold(Play play, String item) {
        // The give output names the slot as (slot N); the select command's output is returned.
        Matcher m = Pattern.compile("\\(slot (\\d+)\\)").matcher(play.run("give " + item));
        assertTrue(m.find(), item);
        return play.run("select " + m.group(1));
    }

    @Test
    void theLexiconOpensTheGuideWhoseTabsAndArrowsTurnItsPages() {
        Play play = play();
        // Slot 0 holds the Lexicon in a new game, and using it opens the guide on its grey hub
        // page.
        assertTrue(play.run("select 0", "use").contains("[screen] GuideScreen \"Superpowers Guide\""));
        assertTrue(play.run("screen").contains("hub_grey.png"));

        play.run("click ancient_token"); // the Economy tab
        String economy = play.run("screen");
        assertTrue(economy.contains("heading_economy.png") && economy.contains("THE ANCIENT TOKEN"), economy);
        play.run("click right_arrow");
        String trader = play.run("screen");
        assertFalse(trader.contains("THE ANCIENT TOKEN"), trader);
        // One right arrow from the first Economy page reaches the last one, whose screen has no
        // further right arrow.
        assertFalse(trader.contains("right_arrow.png"), "the last economy page has no next arrow: " + trader);

        play.run("click flight_gem"); // the Gems tab
        String gems = play.run("screen");
        assertTrue(gems.contains("heading_gem_index.png") && gems.contains("fire_gem.png") && gems.contains("[LOCKED]"), gems);
    }

    @Test
    void sneakUsingTheMantleOpensAttunementWhereAGemClickAttunesItAndResetClears() {
        Play play = play();
        hold(play, "fire_gem");
        // Using the fire gem unlocks fire, which is what puts it in the attunement grid.
        play.run("use");
        hold(play, "infused_mantle");
        // Sneak-using the mantle opens attunement, which offers only unlocked gems, here fire
        // alone.
        assertTrue(play.run("sneak on", "use").contains("[screen] InfusedMantleScreen \"Spectral Mantle Attunement\""));
        String screen = play.run("screen");
        Matcher cell = Pattern.compile("item \\((\\d+),(\\d+)\\) 1 superpowers_mod:fire_gem").matcher(screen);
        assertTrue(cell.find(), "only unlocked gems are offered: " + screen);
        assertFalse(screen.contains("tech_gem"), screen);

        // The cell's reported coordinates are its corner, and adding 8 to each clicks inside it: a
        // cell at (40,60) is clicked at 48 68.
        play.run("click " + (Integer.parseInt(cell.group(1)) + 8) + " " + (Integer.parseInt(cell.group(2)) + 8));
        assertTrue(play.run("inv").contains("infused_mantle {minecraft:field_49628=Optional[{AttunedGem:\"fire\"}]}"));
        // Reset leaves the AttunedGem key holding an empty name rather than removing it.
        play.run("click [ RESET ]");
        assertTrue(play.run("inv").contains("infused_mantle {minecraft:field_49628=Optional[{AttunedGem:\"\"}]}"));
    }

    @Test
    void aCrystallizedSoulGivesTenLevelsAndIsUsedUp() {
        Play play = play();
        hold(play, "crystallized_soul 2");
        assertTrue(play.run("use").contains("[actionbar] [Soul Absorbed: +10 Levels]"));
        // Two uses of a two-item stack give 0 + 10 + 10 = level 20 and use the stack up.
        play.run("use");
        String inv = play.run("inv");
        assertTrue(inv.contains("level 20"), inv);
        assertFalse(inv.contains("crystallized_soul"), inv);
    }

    @Test
    void theTokenCompassLocatesAnAncientCityGivesAWaypointCompassAndShattersAfterFiveUses() {
        Play play = play();
        hold(play, "token_compass");
        // Before any city is placed, the scan finds none within 100 chunks.
        assertTrue(play.run("use").contains("[Scanner] No unexplored Ancient City found within 100 chunks."));
        // After placing the city and running 100 ticks, the next use finds it and gives a compass
        // tracking 300 -40 200.
        play.run("/place structure ancient_city 300 -40 200", "tick 100");
        String found = play.run("use");
        assertTrue(found.contains("[Scanner] Ancient City located! Waypoint compass generated.")
                && found.contains("[Scanner] Waypoints remaining: 4"), found);
        assertTrue(play.run("inv").contains("LodestoneTracker[minecraft:overworld [300, -40, 200], tracked=false]], "
                + "minecraft:field_49631=Optional[§6§lCoordinates to Ancient City]}"));
        // A use right after a success falls in the cooldown, and the 100 ticks before each later
        // use clear it.
        assertFalse(play.run("use").contains("located"), "a use in the cooldown does nothing");
        // Uses two to four count the waypoints down 3, 2, 1, and the fifth use shatters the
        // compass.
        for (int left = 3; left >= 1; left--) {
            assertTrue(play.run("tick 100", "use").contains("Waypoints remaining: " + left));
        }
        assertTrue(play.run("tick 100", "use").contains("[Scanner] The ancient token shatters from overuse!"));
        assertFalse(play.run("inv").contains("token_compass"));
    }

    @Test
    void mushroomsNeedThePlumberPowerAndTheGreenOneItsMastery() {
        Play play = play();
        hold(play, "red_mushroom");
        assertTrue(play.run("use").contains("[actionbar] You lack the Plumber DNA to use this!"));
        hold(play, "green_mushroom");
        assertTrue(play.run("use").contains("[actionbar] [Requires Plumber Mastery to consume!]"));

        hold(play, "plumber_gem");
        play.run("use");
        hold(play, "red_mushroom");
        assertTrue(play.run("use").contains("[actionbar] [SUPER MUSHROOM ACTIVATED]"));
        // split with -1 keeps trailing parts, so pieces minus one counts the red mushroom stacks:
        // two, the refused one and the plumber kit's.
        assertEquals(2, play.run("inv").split("superpowers_mod:red_mushroom \"", -1).length - 1, "the eaten one is gone, the refused one and the plumber kit's stay");
        hold(play, "green_mushroom");
        // /maxmastery grants Plumber mastery, so the green mushroom is eaten, healing fully and
        // adding regeneration and resistance.
        play.run("/maxmastery plumber");
        assertTrue(play.run("use").contains("[actionbar] [1-UP! FULL HEAL]"));
        String inv = play.run("inv");
        assertTrue(inv.contains("minecraft:regeneration x 3, Duration: 200, minecraft:resistance x 2, Duration: 600"), inv);
    }

    @Test
    void aThrownStasisCrystalCapturesAnAnimalButNotAMonster() {
        Play play = play();
        play.run("spawn cow 0.5 64 4.5");
        hold(play, "stasis_crystal 2");
        // The thrown crystal hits the cow 4 blocks ahead, removes it and drops carrying the cow's
        // id and a count of 1.
        play.run("use", "tick 5");
        String world = play.run("entities");
        assertFalse(world.contains("minecraft:cow \""), world);
        assertTrue(world.contains("1 superpowers_mod:stasis_crystal {minecraft:field_49628=Optional[{mob_id:\"minecraft:cow\",mob_count:1}]"), world);

        play.run("spawn zombie 0.5 64 4.5", "use", "tick 5");
        world = play.run("entities");
        // Against a zombie the crystal drops with no stored data, as the listing ends right after
        // its id, and the zombie stays.
        assertTrue(world.contains("minecraft:zombie \"") && world.contains("1 superpowers_mod:stasis_crystal\n"), world);
    }

    @Test
    void sneakingWithAnEmptyHandCapturesAVillagerThatTheItemPlacesBack() {
        Play play = play();
        // Interacting with the empty slot 4 without sneaking captures nothing.
        play.run("spawn villager 2.5 64 0.5", "select 4", "interact villager");
        assertTrue(play.run("entities").contains("minecraft:villager"), "not sneaking: nothing captured");
        hold(play, "ancient_token");
        play.run("sneak on", "interact villager");
        assertTrue(play.run("entities").contains("minecraft:villager"), "a full hand captures nothing");

        // Sneaking with the empty slot 4 captures the villager into an Unbound Villager item in
        // slot 2 with its villager data.
        play.run("select 4", "interact villager", "sneak off");
        String inv = play.run("inv");
        assertTrue(inv.contains("slot 2: 1 superpowers_mod:unbound_villager {minecraft:field_49628=Optional[{villager_data:{"), inv);
        assertFalse(play.run("entities").contains("minecraft:villager"));

        // Using the item on 3 63 5 places the villager at 3.5 64 5.5 and uses the item up.
        play.run("select 2", "useon 3 63 5");
        assertTrue(play.run("entities").contains("minecraft:villager \"entity.minecraft.villager\" at 3.5 64.0 5.5"));
        assertFalse(play.run("inv").contains("unbound_villager"));
    }
}
