/*
 * Checks two client-facing effects against the launcher's listings. A fireball's spawn height is
 * measured before and after a druid morph, and the healing dome's particle positions are measured
 * relative to the caster.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** The mod's eye height mixin on players and the particle effects the server has the client play. */
class MixinsTest {

    /** The height of the fireball nearest the player (a fresh one appears ahead of the caster's eyes). */
    private static double fireballY(String entities) {
        // Takes the first fireball listed; the second number after "at" is its y.
        Matcher m = Pattern.compile("minecraft:fireball \"[^\"]*\" at \\S+ (\\S+) ").matcher(entities);
        assertTrue(m.find(), entities);
        return Double.parseDouble(m.group(1));
    }

    @Test
    void aMorphedPlayerCastsFromTheEyesOfItsMorph() {
        Play play = AbilityFamiliesTest.playing(new String[] {"fire", "druid"}, "fire_fireball", "druid_scan", "druid_morph");
        // Pitch 20 looks down at the rabbit three blocks ahead, so the druid scan on key 2 can
        // record its DNA for the morph on key 3.
        play.run("spawn rabbit 0.5 64 3.5", "tp 0.5 64 0.5 0 20", "tick 61"); // looking down at it
        assertTrue(play.run("key 2").contains("[New DNA Added to Database: "));
        assertTrue(play.run("key 3").contains("[Morphed into: rabbit]"));
        play.run("tp 0.5 64 0.5 0 -30"); // aimed up, away from the ground
        double rabbit = fireballY(play.run("key 1", "entities"));
        assertTrue(play.run("key 3").contains("[Returned to Human Form]"));
        // The second cast comes 41 ticks later, from the same spot and pitch, in human form.
        double human = fireballY(play.run("tick 41", "key 1", "entities"));
        // Feet and aim are unchanged, so the height difference equals the eye-height difference:
        // 1.53 - 0.425 = 1.105, within 0.05.
        assertEquals(1.53 - 0.425, human - rabbit, 0.05, "eyes at 1.53 (a player) and 0.425 (a rabbit) above the feet");
    }

    @Test
    void theClientDrawsTheSanctuaryDomeTheServerSyncs() {
        Play play = MovementAndPassivesTest.withGem("healing");
        play.run("/maxmastery healing", "tick", "key r", "click heal_sanctuary", "close", "particles");
        assertTrue(play.run("key 1").contains("Blessed with the Miracle of Life"));
        String shown = play.run("tick", "particles");
        Matcher m = Pattern.compile("particle minecraft:field_11207 at (\\S+) (\\S+) (\\S+)").matcher(shown);
        assertTrue(m.find(), "the dome's shell: " + shown);
        // Offsets are measured from the caster's feet at 0.5 64 0.5.
        double dx = Double.parseDouble(m.group(1)) - 0.5, dy = Double.parseDouble(m.group(2)) - 64, dz = Double.parseDouble(m.group(3)) - 0.5;
        assertEquals(10.0, Math.sqrt(dx * dx + dy * dy + dz * dz), 0.2, "on a sphere of radius 10 around the caster");
    }
}
