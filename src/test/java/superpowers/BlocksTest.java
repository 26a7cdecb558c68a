/*
 * Plays the mod's placeable blocks through a scripted Play session and checks the text each
 * command prints. Each test builds a fresh Play and accepts the rules before anything else. It
 * places blocks with give, select and useon, and advances time with tick. Positions are read back
 * through playerAt, which parses the entities listing. Each test places a block and runs a tick
 * before the player uses it, and later steps rely on the hotbar slots that earlier give commands
 * filled.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class BlocksTest {

    /**
     * The pattern captures the three signed decimal coordinates printed after the quoted name
     * "Player", so lines for Bob or for mobs never match.
     */
    private static final Pattern PLAYER_AT = Pattern.compile("\"Player\" at (-?[\\d.]+) (-?[\\d.]+) (-?[\\d.]+)");

    /**
     * Runs entities and fails the test if no Player line is found. A line such as `"Player" at 3.5
     * 69.0 3.5` returns {3.5, 69.0, 3.5}.
     */
    private static double[] playerAt(Play play) {
        Matcher m = PLAYER_AT.matcher(play.run("entities"));
        assertTrue(m.find());
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
    }

    // ---------------------------------------------------------------- Experience Obelisk

    @Test
    void obeliskCondensesForgesAndChannelsMasteryForLevels() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:crystallized_soul 9", "select 1");
        for (int i = 0; i < 9; i++) play.run("use"); // 90 levels
        // The frost gem is used first so the mastery grid has a gem box to click. Placing against
        // 3 63 3 puts the obelisk at 3 64 3, the block that is then used to open it.
        play.run("give superpowers_mod:frost_gem", "select 1", "use", "give superpowers_mod:experience_obelisk", "select 1",
                "useon 3 63 3", "tick");
        String opened = play.run("useon 3 64 3");
        assertTrue(opened.contains("[screen] ExperienceObeliskScreen"), opened);
        // The screen shows the stored level count as the quoted text "90".
        assertTrue(play.run("screen").contains("\"90\""));
        assertTrue(play.run("click Condense").contains("[Crystallized Soul Condensed!]"));
        assertTrue(play.run("click Forge").contains("[Ancient Token Forged!]"));
        // the frost gem's box in the mastery grid: 30 levels for 100 points
        assertTrue(play.run("click 140 93").contains("[Channeled 100 Mastery Points!]"));
        // Condense and Forge each leave exactly one crafted item in the inventory.
        String inv = play.run("close", "inv");
        assertTrue(inv.contains("1 superpowers_mod:crystallized_soul"), inv);
        assertTrue(inv.contains("1 superpowers_mod:ancient_token"), inv);
        // all 90 levels spent: the obelisk now refuses
        play.run("tick", "useon 3 64 3");
        // Every success message above begins with "[", so the absence of that character means both
        // buttons printed nothing.
        assertFalse(play.run("click Condense", "click Forge").contains("["));
    }

    // ---------------------------------------------------------------- Elevator, Launchpad, Vector Plates, Sentinel Nexus

    @Test
    void elevatorJumpsUpAndSneaksDownToTheNextElevator() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:elevator 7", "select 1");
        // a pillar of elevators beside the shaft to build against, then the upper and lower stops
        for (int y = 63; y <= 67; y++) play.run("useon 4 " + y + " 3");
        // Placing on the west face of the top pillar block puts the upper stop at 3 68 3, and
        // placing on 3 63 3 puts the lower stop at 3 64 3. The standing heights are therefore 69
        // and 65, and the teleport starts the player on the lower stop.
        play.run("useon 4 68 3 west", "useon 3 63 3", "tp 3.5 65 3.5", "tick");
        play.run("key jump");
        double[] at = playerAt(play);
        // The jump must land exactly on top of the upper stop with x and z kept at the block
        // centre. The == checks hold because the coordinates are printed and parsed as short
        // decimals.
        assertTrue(at[1] == 69.0 && at[0] == 3.5 && at[2] == 3.5, at[0] + " " + at[1] + " " + at[2]);
        // A tick separates the jump from the sneak press.
        play.run("tick", "key sneak");
        assertTrue(playerAt(play)[1] == 65.0);
        // no elevator further down
        play.run("tick");
        // From the lower stop nothing lies below, so sneaking prints the refusal instead of
        // moving.
        assertTrue(play.run("key sneak").contains("[Elevator] No safe elevator found in that direction!"));
    }

    @Test
    void launchpadThrowsUpAndVectorPlatePushesAlongItsFacing() {
        Play play = new Play();
        // Slot 1 holds the launchpad and slot 2 the vector plate. The teleport drops the player
        // from 64.2 onto the pad at 3 64 3.
        play.run("/rules accept", "give superpowers_mod:launchpad", "give superpowers_mod:basic_vector_plate", "select 1",
                "useon 3 63 3", "tp 3.5 64.2 3.5", "tick 4");
        assertTrue(playerAt(play)[1] > 68);
        play.run("tick 60"); // up some 30 blocks and back down onto the pad, which takes the fall
        // inv begins with the health line, so full 20/20 health means the fall back onto the pad
        // did no harm.
        assertTrue(play.run("inv").startsWith("health 20.0/20.0"), "lands unhurt");

        // The plate is placed against 20 63 23, so it sits at 20 64 23, and the player is set on
        // its centre.
        play.run("tp 20.5 64 20.5", "tick 100", "select 2", "useon 20 63 23", "tp 20.5 64 23.5", "tick 20");
        double[] at = playerAt(play);
        // z must pass 24 while x stays exactly 20.5, so the push acts along a single axis.
        assertTrue(at[2] > 24, "pushed south (the placer's facing): " + at[2]);
        assertTrue(at[0] == 20.5);
        // sneaking rides over it
        play.run("sneak on", "tp 20.5 64 23.5", "tick 3");
        // A sneaking player is left exactly where it was teleported.
        assertTrue(playerAt(play)[2] == 23.5);
        play.run("sneak off"); // the client's sneak key outlives the session
    }

    @Test
    void poweredSentinelNexusWithAHealingGemHealsNearbyAndOnlyItsOwnerTakesTheGem() {
        Play play = new Play();
        // The nexus goes to slot 1, the gem to slot 2 and the redstone block to slot 3. The nexus
        // sits at 3 64 3, and using the gem on that block hands the gem to it.
        play.run("/rules accept", "give superpowers_mod:sentinel_nexus", "give superpowers_mod:healing_gem", "give minecraft:redstone_block",
                "select 1", "useon 3 63 3", "select 2", "useon 3 64 3");
        play.run("tick 70");
        // After 70 ticks without power, the inventory report lists no effects at all.
        assertFalse(play.run("inv").contains("effects"), "unpowered it does nothing");
        // The redstone block placed against 4 63 3 sits beside the nexus, and after another 70
        // ticks regeneration is present.
        play.run("select 3", "useon 4 63 3", "tick 70");
        String inv = play.run("inv");
        assertTrue(inv.contains("minecraft:regeneration"), inv);

        play.run("join Bob", "as Bob", "/rules accept", "select 5");
        // Bob has not placed the nexus, so using it is refused with the ownership message.
        assertTrue(play.run("useon 3 64 3").contains("[Security] You do not own this Nexus!"));
        play.run("as Player", "select 2");
        play.run("useon 3 64 3");
        // Back as the owner, using the nexus again returns the healing gem to the inventory.
        assertTrue(play.run("inv").contains("superpowers_mod:healing_gem"));
    }
}
