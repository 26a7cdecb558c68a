/*
 * Drives fresh games through Play command strings and checks the printed output for team invites
 * and the guardian rescue key, the healing sanctuary and its blessing, and fall damage under the
 * gravity and tech gems. Each test builds its game through MovementAndPassivesTest.withGem and
 * reads position and health back through that class's helpers.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Teams, per-tick powers and damage rules, played through the launcher. */
class TeamsAndDamageTest {
    @Test
    void teamScreenInviteAcceptLeaveAndRescueKey() {
        Play play = MovementAndPassivesTest.withGem("guardian");
        // Bob joins, accepts the rules and uses a flight gem, and then control returns to Player.
        // With no team formed yet, Player's rescue key has nobody to reach.
        play.run("join Bob", "as Bob", "/rules accept", "give superpowers_mod:flight_gem", "select 1", "use", "as Player");
        assertTrue(play.run("key o").contains("[Guardian Rescue Failed: No Teammates]"));

        play.run("key r", "click Teams");
        assertTrue(play.run("screen").contains("\"Bob\""));
        assertTrue(play.run("click Send Invite").contains("[actionbar] Invite sent to Bob"));

        play.run("as Bob", "key r", "click Teams");
        assertTrue(play.run("screen").contains("[Accept Invite]"), "Bob's screen offers the invite");
        assertTrue(play.run("click Accept Invite").contains("Bob joined Player's team!"));

        // Player sneaks and is moved to 30 64 30, so a working rescue shows up as a jump back to
        // about x 2.5, z 0.5.
        play.run("as Player", "sneak on", "tp 30 64 30");
        assertTrue(play.run("key o").contains("[actionbar] [Guardian Rescue: Teleported]"));
        double[] at = MovementAndPassivesTest.where(play, "Player");
        assertTrue(Math.abs(at[0] - 2.5) < 0.1 && Math.abs(at[2] - 0.5) < 0.1, "rescued to Bob's side");

        play.run("sneak off", "key r", "click Teams");
        assertTrue(play.run("screen").contains("[MEMBER] Bob"));
        String left = play.run("click Leave Current Team");
        assertTrue(left.contains("[actionbar] You left the team."), left);
        assertTrue(left.contains("[chat to Bob] Player has left the team."), left);
    }

    @Test
    void sanctuaryDomeBurnsMobsAndItsBlessingSavesFromALethalFall() {
        Play play = MovementAndPassivesTest.withGem("healing");
        play.run("/maxmastery healing", "tick", "key r", "click heal_sanctuary", "close", "spawn zombie 3 64 0", "tick");
        String cast = play.run("key 1");
        assertTrue(cast.contains("Blessed with the Miracle of Life"), cast);
        play.run("tick 10");
        String mobs = play.run("entities");
        assertTrue(mobs.matches("(?s).*minecraft:zombie [^\n]* health (1[0-9]|[0-9])\\.\\d/20\\.0.*"), "the dome burns and pushes the zombie: " + mobs);

        // The blessing granted by the earlier cast is what keeps the player alive when landing
        // from y 120, at 10.0 of 20.
        play.run("tp 0.5 120 0.5", "tick 60");
        assertEquals(10.0f, MovementAndPassivesTest.health(play), "revived at half health");
    }

    @Test
    void fallRulesAndTheDefibrillatorDeathSave() {
        Play gravity = MovementAndPassivesTest.withGem("gravity");
        // The landing from y 74 would deal 7 damage; halved to 3.5, it leaves 20 - 3.5 = 16.5.
        gravity.run("tick 3", "tp 0.5 74 0.5", "tick 30");
        assertEquals(16.5f, MovementAndPassivesTest.health(gravity), "a soft landing halves the 7 damage");

        Play tech = MovementAndPassivesTest.withGem("tech");
        // The defibrillator must fire on the same lethal fall, leaving 8.0 health and no death
        // line in the output.
        String out = tech.run("tick 3", "tp 0.5 120 0.5", "tick 60");
        assertTrue(out.contains("DEFIBRILLATOR ENGAGED"), out);
        assertEquals(8.0f, MovementAndPassivesTest.health(tech));
        assertTrue(!out.contains("[died]"), out);
    }
}
