package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** The mod's mixins on players (eye height, fire immunity) and the particle effects the server has the client play. */
class MixinsTest {

    private static double health(Play play) {
        Matcher m = Pattern.compile("^health ([\\d.]+)/").matcher(play.run("inv"));
        assertTrue(m.find());
        return Double.parseDouble(m.group(1));
    }

    /** The height of the fireball nearest the player (a fresh one appears ahead of the caster's eyes). */
    private static double fireballY(String entities) {
        Matcher m = Pattern.compile("minecraft:fireball \"[^\"]*\" at \\S+ (\\S+) ").matcher(entities);
        assertTrue(m.find(), entities);
        return Double.parseDouble(m.group(1));
    }

    @Test
    void aMorphedPlayerCastsFromTheEyesOfItsMorph() {
        Play play = AbilityFamiliesTest.playing(new String[] {"fire", "druid"}, "fire_fireball", "druid_scan", "druid_morph");
        play.run("spawn chicken 0.5 64 4.5", "tick 61");
        assertTrue(play.run("key 2").contains("[New DNA Added to Database: "));
        assertTrue(play.run("key 3").contains("[Morphed into: chicken]"));
        play.run("tp 0.5 64 0.5 0 -30"); // aimed up, away from the ground
        double chicken = fireballY(play.run("key 1", "entities"));
        assertTrue(play.run("key 3").contains("[Returned to Human Form]"));
        double human = fireballY(play.run("tick 41", "key 1", "entities"));
        assertEquals(1.53 - 0.595, human - chicken, 0.05, "eyes at 1.53 (a player) and 0.595 (a chicken) above the feet");
    }

    @Test
    void theFireGemsFireResistanceKeepsAnInfernalChampionsFlamesFromHurting() throws Exception {
        ChampionsAndLootTest.withChances(1, 1_000_000, play -> {
            int x = 0;
            for (int i = 1; i <= 40 && x == 0; i++) { // champions roll one of five elements: find an infernal one
                String id = play.run("spawn zombie " + (i * 100) + ".5 64 0.5 natural").replaceAll("(?s).*spawned (#\\d+).*", "$1");
                if (play.run("tick 10", "entities").matches("(?s).*" + id + " minecraft:zombie \"★ Infernal Champion ★\".*")) x = i * 100;
            }
            assertTrue(x > 0, "no infernal champion in 40");
            play.run("tp " + x + ".5 64 6.5", "tick 40");
            double burnt = health(play);
            assertTrue(burnt < 20.0, "its aura sets a player on fire: " + burnt);

            assertTrue(PowersTest.useNew(play, "fire_gem").contains("FIRE MASTERED"));
            play.run("tp 0.5 64 0.5", "tick 80");
            double before = health(play);
            play.run("tp " + x + ".5 64 6.5", "tick 40");
            assertEquals(before, health(play), "fire resistance: the flames do no harm");
        });
    }

    @Test
    void theClientDrawsTheSanctuaryDomeTheServerSyncs() {
        Play play = MovementAndPassivesTest.withGem("healing");
        play.run("/maxmastery healing", "tick", "key r", "click heal_sanctuary", "close", "particles");
        assertTrue(play.run("key 1").contains("Blessed with the Miracle of Life"));
        String shown = play.run("tick", "particles");
        Matcher m = Pattern.compile("particle minecraft:field_11207 at (\\S+) (\\S+) (\\S+)").matcher(shown);
        assertTrue(m.find(), "the dome's shell: " + shown);
        double dx = Double.parseDouble(m.group(1)) - 0.5, dy = Double.parseDouble(m.group(2)) - 64, dz = Double.parseDouble(m.group(3)) - 0.5;
        assertEquals(10.0, Math.sqrt(dx * dx + dy * dy + dz * dz), 0.2, "on a sphere of radius 10 around the caster");
    }
}
