/*
 * Plays movement keys, passives, druid DNA and the all-gems buff, and measures each result by
 * parsing the launcher's entity listing, inventory dump and screen dump. withGem, where and health
 * are helpers reused by other tests (MixinsTest uses withGem). Position checks compare one
 * coordinate before and after a key, and health checks read the current value from "health
 * current/max".
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Movement keys, passives and druid DNA, played through the launcher. */
class MovementAndPassivesTest {
    /** A new game where the player has accepted the rules and used the given power gem. */
    static Play withGem(String gem) {
        Play play = new Play();
        // The gem is the only item given, so select 1 holds it and the use grants its power.
        play.run("/rules accept", "give superpowers_mod:" + gem + "_gem", "select 1", "use");
        return play;
    }

    /** The player's position {x, y, z} as the launcher lists it. */
    static double[] where(Play play, String name) {
        // Matches the quoted name and then three coordinates that may be negative; the first match
        // in the listing is used.
        Matcher m = Pattern.compile("\"" + name + "\" at (-?[\\d.]+) (-?[\\d.]+) (-?[\\d.]+)").matcher(play.run("entities"));
        assertTrue(m.find(), name + " not listed");
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
    }

    static float health(Play play) {
        // Takes the number before the slash, which is the current health, not the maximum.
        Matcher m = Pattern.compile("health ([\\d.]+)/").matcher(play.run("inv"));
        assertTrue(m.find());
        return Float.parseFloat(m.group(1));
    }

    @Test
    void flightKeyCyclesHoverJetOffAndTheAfterburnerSpeedsTheJet() {
        Play play = withGem("flight");
        assertTrue(play.run("key v").contains("[actionbar] [Flight Mode: HOVER]"));
        // Each V press advances the mode: OFF, then HOVER, then JET.
        assertTrue(play.run("key v").contains("[actionbar] [Flight Mode: JET]"));

        // W held in the air: the jet carries the player along the look (south, +z) from the synced input.
        play.run("tp 0 80 0", "key w 3");
        // Only z is compared; both runs start at 0 80 0 with W held for 3.
        double plain = where(play, "Player")[2];
        // Left Alt switches the afterburner on before the same run, which must then cover more
        // than twice the distance.
        play.run("tp 0 80 0", "key left_alt", "key w 3");
        double boosted = where(play, "Player")[2];
        assertTrue(plain > 1.0, "jet moved " + plain);
        assertTrue(boosted > 2 * plain, "afterburner " + boosted + " vs " + plain);

        // The third press, made while sneaking, turns flight off.
        assertTrue(play.run("sneak on", "key v").contains("[actionbar] [Flight Mode: OFF]"));
    }

    @Test
    void doubleJumpInTheAirDeploysDragonWings() {
        Play play = withGem("dragon");
        play.run("tick 10", "tp 0 80 0", "tick"); // a tap from before has timed out; then falling
        // Two space presses one tick apart, while falling, count as a double jump.
        String out = play.run("key space", "tick", "key space");
        assertTrue(out.contains("[actionbar] [Wings Deployed]"), out);
        assertTrue(play.run("inv").contains("slot 38: 1 minecraft:field_8833"), "the wings are worn as an elytra in the chest slot");
    }

    @Test
    void airJumpsLiftTheSpeedsterAndCloudStepStrikesNearbyMobs() {
        Play play = withGem("speed");
        play.run("tick 3", "tp 0 80 0", "tick"); // ticks on the ground arm the air jump, then one in the air
        double before = where(play, "Player")[1];
        play.run("key space", "tick");
        // One space press in the air must leave the player higher than the reading taken just
        // before.
        assertTrue(where(play, "Player")[1] > before, "speed air jump lifts");

        Play aero = withGem("aero");
        // Maximum mastery unlocks Cloud Step, which Z toggles.
        aero.run("/maxmastery aero", "tick");
        assertTrue(aero.run("key z").contains("[actionbar] [Cloud Step Mode: ON (Flight Disabled)]"));
        // The pig is one block away at the player's height.
        aero.run("tp 0 70 0", "spawn pig 1 70 0", "tick");
        aero.run("key space");
        String mobs = aero.run("entities");
        // The pig drops from 20 to 16 health, a strike of 4.
        assertTrue(mobs.matches("(?s).*minecraft:pig [^\n]* health 16\\.0/20\\.0.*"), mobs);
    }

    @Test
    void magnetKeyTurnsTheItemPullOff() {
        Play play = withGem("utility");
        // The block broken 5 blocks away leaves a drop that the magnet pulls into the inventory
        // within 40 ticks.
        play.run("tick", "break 5 63 0", "tick 40");
        assertTrue(play.run("inv").contains("minecraft:grass_block"), "magnet pulls the drop in");

        assertTrue(play.run("key m").contains("[actionbar] [Magnetism: OFF]"));
        // With magnetism off, the new block's drop must still exist as an item entity after 40
        // ticks.
        play.run("tick", "break 6 63 0", "tick 40");
        assertTrue(play.run("entities").contains("minecraft:item"), "the drop stays where it fell");
    }

    @Test
    void earthweaversStrideBuildsABridgeUnderfoot() {
        Play play = withGem("earth");
        play.run("/maxmastery earth", "tick");
        // The stride is toggled with B once maximum mastery is granted.
        assertTrue(play.run("key b").contains("[actionbar] [Earthweaver's Stride: ON]"));
        play.run("tp 0.5 70 0.5", "tick");
        // The player stands at y 70, so the block two below the feet (y 68) must now be solid.
        String below = play.run("block 0 68 0");
        assertFalse(below.contains("minecraft:air"), below);
    }

    @Test
    void earthsDamageResistanceTakesSixTenthsOfAHitOnStone() {
        Play play = withGem("earth");
        // Stone goes under the player at 0 63 0, and a zombie one block away gets 10 ticks to
        // strike.
        play.run("/setblock 0 63 0 minecraft:stone", "tick", "spawn zombie 0.5 64 1.5", "tick 10");
        // Worked: 20 - 2 × 0.6 = 18.8, so the tolerance allows only rounding.
        assertEquals(18.8f, health(play), 1e-4, "60% of the zombie's blow of 2");
    }

    @Test
    void passivesScreenTogglesFlightFallProtection() {
        Play play = withGem("flight");
        // A fall from y 74 to the ground, with 30 ticks to land.
        play.run("tp 0.5 74 0.5", "tick 30");
        assertEquals(20.0f, health(play), "no fall damage with the passive on");

        play.run("key r", "click ⚙ Passives");
        String screen = play.run("screen");
        assertTrue(screen.contains("No fall damage"), screen);
        // The click at 345 72 falls inside the toggle button at (320,62), sized 50x20, whose label
        // then reads [OFF].
        play.run("click 345 72");
        assertTrue(play.run("screen").contains("button (320,62 50x20) [OFF]"), play.run("screen"));
        // Two closes: the passives screen, then the screen opened with R.
        play.run("close", "close");

        play.run("tp 0.5 74 0.5", "tick 30");
        assertTrue(health(play) < 20.0f, "fall damage once the passive is off");
    }

    @Test
    void dnaScreenLinksAMorphThatWatchersSee() {
        Play play = withGem("druid");
        // H opens the DNA screen, which stays empty until a DNA is unlocked by command.
        assertTrue(play.run("key h", "screen").contains("DNA Database is Empty"));
        play.run("close", "/dna unlock armor_stand", "key h");
        assertTrue(play.run("click Armor Stand").contains("[actionbar] [DNA Shift Linked: ARMOR_STAND]"));

        // The morph goes on a Loadout slot, then Bob joins so his client can draw Player.
        play.run("key r", "click druid_morph", "close", "join Bob", "tick");
        assertTrue(play.run("key 1").contains("[Morphed into: armor_stand]"));
        assertTrue(play.run("as Bob", "render").contains("(2 drawn)"), "Bob's client draws the morph in Player's place");
        assertTrue(play.run("as Player", "as Bob", "render").contains("(2 drawn)"), "and still does after playing Player again");
        assertTrue(play.run("as Player", "key 1").contains("[Returned to Human Form]"));
        // After Player returns to human form, Bob's client draws one entity instead of two.
        assertTrue(play.run("as Bob", "render").contains("(1 drawn)"));
    }

    /** Zenith Titan: a holder of all 25 gems keeps Resistance and Strength, renewed every 2 seconds. */
    @Test
    void allTwentyFiveGemsGiveTheZenithTitanBuffs() {
        Play play = new Play();
        play.run("/rules accept");
        for (String gem : new String[] {"fire", "tech", "utility", "flight", "aero", "earth", "lightning", "gravity", "frost", "aquaman", "sonic",
                "ender", "healing", "strength", "size", "invisibility", "speed", "guardian", "time", "jedi", "flower", "runic", "druid", "plumber", "dragon"}) {
            // Each gem is given and used from slot 1, which empties after each use and so holds
            // the next gem.
            play.run("give " + gem + "_gem", "select 1", "use");
        }
        // 41 ticks run past a renewal, and both effects must then be listed with a duration
        // starting with 99.
        String inv = play.run("tick 41", "inv");
        assertTrue(inv.contains("minecraft:resistance, Duration: 99") && inv.contains("minecraft:field_5910, Duration: 99"), inv);
    }
}
