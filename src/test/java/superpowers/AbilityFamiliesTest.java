/*
 * Plays each family of abilities through the scripted Play harness from PowersTest. playing gains
 * the named gems and equips the abilities into key slots; each test then presses keys, advances
 * ticks and reads the printed entity list or messages. The helpers count, of and spawn pull
 * counts, coordinates, health and ids out of that text, so assertions compare positions and
 * numbers rather than internal state. Casts that could disturb each other are made far apart, and
 * ticks are run between presses to get past cooldowns.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static superpowers.PowersTest.equip;
import static superpowers.PowersTest.useNew;
import static superpowers.PowersTest.withRulesAccepted;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Casting with the keys 1–0, one test per family of abilities. */
class AbilityFamiliesTest {

    /** Gains the gems and puts the abilities into slots 0, 1, ... */
    static Play playing(String[] gems, String... abilities) {
        Play play = withRulesAccepted();
        // Each gem must answer with MASTERED on its first use; the gem name is the failure
        // message, so a gem that fails is named.
        for (String gem : gems) assertTrue(useNew(play, gem + "_gem").contains("MASTERED"), gem);
        equip(play, abilities);
        return play;
    }

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one is
     * the count: "a,b,a" split on "a" gives three pieces and a count of 2. Pattern.quote makes the
     * dots and colons in ids literal.
     */
    static long count(String text, String what) {
        return text.split(Pattern.quote(what), -1).length - 1;
    }

    /** One number of the line `entities` prints for that entity: 0 x, 1 y, 2 z, 3 health. */
    static double of(String entities, String entity, int which) {
        // Matches the id, a quoted name, three coordinates and an optional health before a slash.
        // find takes the first match, so callers pass a "#id id" prefix to pick one entity among
        // several of a kind. Asking for health (3) on a line without it leaves the group null, and
        // parseDouble throws on null.
        Matcher m = Pattern.compile(Pattern.quote(entity) + " \"[^\"]*\" at (\\S+) (\\S+) (\\S+)(?: health (\\S+)/)?").matcher(entities);
        assertTrue(m.find(), entity + " in " + entities);
        return Double.parseDouble(m.group(which + 1));
    }

    /** Runs a spawn line and returns the new entity's "#id". */
    static String spawn(Play play, String line) {
        // The harness prints "spawned #n" after a spawn; the id lets later lookups tell this
        // entity from others of its kind.
        Matcher m = Pattern.compile("spawned (#\\d+)").matcher(play.run(line));
        assertTrue(m.find(), line);
        return m.group(1);
    }

    @Test
    void instantHitsActAtOnceThenCoolDown() {
        Play play = playing(new String[] {"fire", "healing"}, "fire_fireball", "heal_self");
        // Two presses with no tick between them, so only the first may cast.
        String first = play.run("key 1", "key 1", "entities");
        assertEquals(1, count(first, "minecraft:fireball"), "the second press falls in the cooldown: " + first);
        // After 41 ticks the cooldown has passed; the new fireball starts at a fixed point in
        // front of the eyes.
        assertTrue(play.run("tick 41", "key 1", "entities").contains("minecraft:fireball \"entity.minecraft.fireball\" at 0.5 65.3 2.5"),
                "a fresh fireball ahead of the eyes once it cooled down");

        // Standing on a lightning strike for a tick hurts the player, so the heal has health to
        // restore.
        play.run("spawn lightning_bolt 20.5 64 20.5", "tp 20.5 64 20.5", "tick");
        double before = of(play.run("entities"), "minecraft:player", 3);
        double after = of(play.run("key 2", "entities"), "minecraft:player", 3);
        assertTrue(before < 20 && after > before, before + " -> " + after);

        // the bolt strikes where the look meets the ground
        useNew(play, "lightning_gem");
        // The lightning ability is picked in the key R screen into slot 3. The player then faces
        // 45 degrees down with yaw 0, which looks along +z, so the strike is expected 1.5 blocks
        // ahead of z 0.5, at z 2.0.
        play.run("key R", "click 200 58", "click lightning_bolt", "close", "tp 40.5 64 0.5 0 45");
        String bolt = play.run("key 3", "entities");
        assertTrue(bolt.contains("minecraft:lightning_bolt \"entity.minecraft.lightning_bolt\" at 40.5 64.0 2.0"), bolt);
    }

    @Test
    void timeStopHangsWhatItCaughtUntilItEndsAndNothingElseLosesItsFloat() {
        Play play = playing(new String[] {"time", "speed"}, "time_stop", "speed_dash");
        String zombie = spawn(play, "spawn zombie 5.5 70 5.5");
        // The stop catches the zombie spawned in the air at y 70.
        play.run("key 1", "tick 100");
        assertEquals(70.0, of(play.run("entities"), zombie + " minecraft:zombie", 1), "hangs while frozen");
        // Another 120 ticks bring the total to 220, past the end of the stop, so the zombie drops
        // to the ground at y 64.
        play.run("tick 120");
        assertEquals(64.0, of(play.run("entities"), zombie + " minecraft:zombie", 1), "falls once the freeze ends");
        // The dash is made 60 blocks from the zombie. Its decoy is checked after 20 ticks and must
        // still be at y 70.
        play.run("tp 60.5 70 0.5", "key 2", "tick 20");
        assertEquals(70.0, of(play.run("entities"), "minecraft:armor_stand", 1), "the dash's decoy keeps floating");
    }

    @Test
    void trackersAreMovedOnByTheGlobalTick() {
        Play play = playing(new String[] {"aero", "gravity", "tech", "runic"},
                "aero_tornado", "gravity_blackhole", "tech_missiles", "rune_inferno");
        // each cast looks at the ground two blocks ahead, far from the one before
        play.run("tp 0.5 64 0.5 0 45");
        // The pig stands two blocks ahead, where the downward look meets the ground.
        String pig = spawn(play, "spawn pig 0.5 64 2.5");
        play.run("key 1", "tick 3");
        assertTrue(of(play.run("entities"), pig + " minecraft:pig", 1) > 65, "the tornado lifts the pig");

        play.run("tp 60.5 64 0.5 0 45");
        String pulled = spawn(play, "spawn pig 66.5 64 2.5");
        play.run("key 2", "tick 3");
        // The caster is at x 60.5 and the pig starts at x 66.5. A value below 66.4 after 3 ticks
        // shows the pig moving toward the cast point.
        assertTrue(of(play.run("entities"), pulled + " minecraft:pig", 0) < 66.4, "the black hole pulls the pig in");

        play.run("tp 120.5 64 0.5 0 45");
        String locked = spawn(play, "spawn zombie 120.5 64 8.5");
        // The first press only switches targeting on. The zombie eight blocks ahead is locked
        // within 8 ticks, and the second press fires at the locks.
        assertTrue(play.run("key 3").contains("[Targeting System: ONLINE]"));
        assertTrue(play.run("tick 8").contains("[Locks: 1/10]"));
        play.run("key 3", "tick 40");
        assertTrue(of(play.run("entities"), locked + " minecraft:zombie", 3) < 20, "the missile hit the locked zombie");

        play.run("tp 180.5 64 0.5 0 45");
        // The rune is laid on the ground ahead before any mob is there; a zombie spawned on that
        // spot must set it off within 2 ticks.
        assertTrue(play.run("key 4").contains("[Rune of INFERNO Placed]"));
        String stepper = spawn(play, "spawn zombie 180.5 64 2.5");
        play.run("tick 2");
        assertTrue(of(play.run("entities"), stepper + " minecraft:zombie", 3) < 20, "the rune went off under the zombie");
        // Facing level (pitch 0) gives no nearby block to target. The 200 ticks clear the
        // cooldown, so the refusal comes from the missing target.
        play.run("tp 240.5 64 0.5 0 0");
        assertTrue(play.run("tick 200", "key 4").contains("[Must target a nearby block to cast a rune!]"));
    }

    @Test
    void togglesSwitchOnAndOffAndGhostAndCamoNeverRunTogether() {
        Play play = playing(new String[] {"frost", "invisibility", "tech", "size"},
                "frost_path", "stealth_ghost", "tech_camo", "size_grow", "size_normal");
        assertTrue(play.run("key 1").contains("[Frost Path: ON]"));
        play.run("tick 100");
        // The player stands around 0.5 64 0.5, so 0 64 0 is the ground-level block beside them.
        assertTrue(play.run("block 0 64 0").contains("field_10477"), "snow laid around the walker");
        assertTrue(play.run("key 1").contains("[Frost Path: OFF]"));

        assertTrue(play.run("key 2").contains("Ghost: ON"));
        // Camo is refused while the ghost is on, and no resistance effect is added.
        String camo = play.run("key 3");
        assertTrue(camo.contains("[Error: Spiritual energy interfering with Camo!]"), camo);
        String inv = play.run("inv");
        assertTrue(inv.contains("minecraft:invisibility") && !inv.contains("resistance"), inv);
        // the ghost is still on: the next cast turns it off
        assertTrue(play.run("tick 21", "key 2").contains("Ghost: OFF"));
        assertFalse(play.run("inv").contains("minecraft:invisibility"));

        String big = spawn(play, "spawn zombie 0.5 64 2.5");
        // Grown with key 4, one blow takes a fresh zombie to 0 health. After key 5 restores normal
        // size, a blow leaves a second zombie above 15.
        play.run("key 4", "attack " + big);
        assertEquals(0.0, of(play.run("entities"), big + " minecraft:zombie", 3), "a giant's blow");
        String small = spawn(play, "spawn zombie 0.5 64 2.5");
        play.run("key 5", "attack " + small);
        assertTrue(of(play.run("entities"), small + " minecraft:zombie", 3) > 15, "back to a normal blow");
    }

    @Test
    void grabsHoldATargetAndTheRecastThrowsIt() {
        Play play = playing(new String[] {"strength", "jedi"}, "strength_toss", "jedi_choke", "jedi_throw");
        String zombie = spawn(play, "spawn zombie 0.5 64 2.5");
        // The first press grabs the zombie two blocks ahead. After 3 ticks it must be above y 65
        // and within one block of the player's z 0.5.
        play.run("key 1", "tick 3");
        String held = play.run("entities");
        assertTrue(of(held, zombie + " minecraft:zombie", 1) > 65 && Math.abs(of(held, zombie + " minecraft:zombie", 2) - 0.5) < 1,
                "carried over the head: " + held);
        play.run("key 1", "tick 3");
        assertTrue(of(play.run("entities"), zombie + " minecraft:zombie", 2) > 5, "tossed ahead");

        String pig = spawn(play, "spawn pig 40.5 64 6.5");
        // The pig is six blocks ahead of the new position. Within 5 ticks the hold must draw it
        // below z 6, and the recast must push it more than 5 blocks further.
        play.run("tp 40.5 64 0.5", "key 2", "tick 5");
        double heldZ = of(play.run("entities"), pig + " minecraft:pig", 2);
        assertTrue(heldZ < 6, "held in front, drawn in: " + heldZ);
        play.run("key 2", "tick 3");
        assertTrue(of(play.run("entities"), pig + " minecraft:pig", 2) > heldZ + 5, "thrown away");

        // With nothing in hand the throw is refused.
        assertTrue(play.run("key 3").contains("[You must be holding a weapon/tool to throw!]"));
        useNew(play, "heart_sword"); // holds it (a use of the sword does nothing here)
        String thrown = play.run("key 3", "entities");
        assertTrue(thrown.contains("superpowers_mod:thrown_sword"), thrown);
        assertFalse(play.run("inv").contains("heart_sword\" "), "the sword left the hand");
    }

    @Test
    void summonsComeOnACastAndGoOnTheRecast() {
        Play play = playing(new String[] {"fire"}, "fire_summon");
        // One cast brings exactly three blazes; 20 ticks later the recast recalls all of them.
        String summoned = play.run("key 1", "entities");
        assertEquals(3, count(summoned, "minecraft:blaze"), summoned);
        String recalled = play.run("tick 20", "key 1");
        assertTrue(recalled.contains("[Army Recalled]"), recalled);
        assertEquals(0, count(play.run("entities"), "minecraft:blaze"));
    }

    @Test
    void theDragonMountCarriesItsRiderWhoseAbilitiesNeedIt() {
        Play play = playing(new String[] {"dragon"}, "dragon_mount", "dragon_breath");
        // Breath is tried before the mount exists and must refuse.
        assertTrue(play.run("key 2").contains("[You must be riding your Void Wyvern to breathe fire!]"));
        assertTrue(play.run("key 1").contains("[Void Wyvern Summoned]"));
        String mounted = play.run("entities");
        assertTrue(mounted.contains("minecraft:phantom \"Player's Void Wyvern\""), mounted);
        // A player y above 66 shows they sit on the phantom rather than stand at 64.
        assertTrue(of(mounted, "minecraft:player", 1) > 66, "riding on it");
        assertTrue(play.run("key 2", "tick", "entities").contains("minecraft:dragon_fireball"));
        // After 100 ticks the mount key dismisses it, and no phantom remains.
        assertTrue(play.run("tick 100", "key 1").contains("[Void Wyvern Dismissed]"));
        assertEquals(0, count(play.run("entities"), "minecraft:phantom"));
    }

    @Test
    void theDruidScansACreatureMorphsIntoItAndUsesItsAspect() {
        Play play = playing(new String[] {"druid"}, "druid_scan", "druid_morph", "druid_aspect");
        // Morph and aspect both refuse while nothing is scanned, and a scan with no creature
        // nearby finds nothing.
        assertTrue(play.run("key 2").contains("[No DNA Scanned. Cannot Morph!]"));
        assertTrue(play.run("key 3").contains("You must scan a creature's DNA before you can use this!"));
        assertTrue(play.run("key 1").contains("[No biological target found in scanner range.]"));

        play.run("spawn chicken 0.5 64 4.5");
        // The chicken stands four blocks ahead; 61 ticks pass before the second scan.
        String scanned = play.run("tick 61", "key 1");
        assertTrue(scanned.contains("[New DNA Added to Database: "), scanned);
        assertTrue(play.run("key 2").contains("[Morphed into: chicken]"));
        // Key 3 in chicken form yields an egg entity; key 2 again ends the morph.
        assertTrue(play.run("key 3", "entities").contains("minecraft:egg"), "a chicken lays an egg");
        assertTrue(play.run("key 2").contains("[Returned to Human Form]"));
    }

    @Test
    void masteryAbilitiesWorkOnlyForAMaster() {
        // No abilities are equipped at first; tech is gained but not mastered.
        Play play = playing(new String[] {"tech"});
        assertFalse(play.run("key R", "screen").contains("tech_orbital_strike"), "no vault before mastery");
        play.run("close", "/maxmastery tech");
        assertTrue(play.run("key R", "screen").contains("tech_orbital_strike"), "the vault offers it");
        // The orbital strike is put in slot 1 while tech is mastered, then mastery is reset. The
        // slot keeps the ability, but casting fails until mastery is maxed again.
        play.run("click 170 58", "click tech_orbital_strike", "close", "/resetmastery tech");
        assertFalse(play.run("key 1").contains("ORBITAL STRIKE"), "no longer a master");
        play.run("/maxmastery tech");
        assertTrue(play.run("key 1").contains("[SYSTEM ALERT: ORBITAL STRIKE AUTHORIZED]"));
    }

    @Test
    void aWardThatDeniesPowersStopsACast() {
        // The host places the ward centred on 3 64 3. A second player, not an op, then joins and
        // accepts the rules, and that player gains fire and casts; ops pass every ward check.
        Play play = withRulesAccepted();
        useNew(play, "ward_block");
        play.run("useon 3 63 3", "join Bob", "as Bob", "/rules accept");
        useNew(play, "fire_gem");
        equip(play, "fire_fireball");
        String refused = play.run("key 1");
        assertTrue(refused.contains("[Ward] Superpowers are disabled in this area."), refused);
        assertFalse(play.run("entities").contains("minecraft:fireball"));
        // x and z 60.5 lie far outside the radius-8 column around 3 3.
        play.run("tp 60.5 64 60.5");
        assertTrue(play.run("key 1", "entities").contains("minecraft:fireball"), "outside the ward it works");
    }
}
