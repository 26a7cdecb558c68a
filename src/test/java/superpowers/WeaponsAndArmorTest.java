/*
 * Sends text commands to a fresh Play session per test and checks the text that run returns:
 * action-bar messages, entity health lines and block ids. The helpers pull slots, entity ids and
 * entity lines out of that text with patterns, so a change in its wording breaks them first. Ids
 * from spawn feed attack and entity, and tick commands space the actions so combos, cooldowns and
 * projectiles can play out.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** The mod's weapons and armour, played through the launcher. */
class WeaponsAndArmorTest {
    private static Play play() {
        Play play = new Play();
        play.run("/rules accept");
        return play;
    }

    /** Gives the item, selects its hotbar slot and lets a tick pass (the held item's modifiers apply). */
    private static void hold(Play play, String item) {
        // give must print "(slot N)"; that N is passed to select, so the item is held in whatever
        // slot it landed in.
        Matcher m = Pattern.compile("\\(slot (\\d+)\\)").matcher(play.run("give " + item));
        assertTrue(m.find(), item);
        play.run("select " + m.group(1), "tick");
    }

    /** Spawns a mob and returns its entity number. */
    private static String spawn(Play play, String what) {
        // The id keeps its #, so it can be passed as it is to attack and to entity.
        Matcher m = Pattern.compile("spawned (#\\d+)").matcher(play.run("spawn " + what));
        assertTrue(m.find(), what);
        return m.group(1);
    }

    /** The entity's line in the entity list, or "" when it is gone. */
    private static String entity(Play play, String id) {
        // The trailing space stops "#1" from matching the line of "#12".
        for (String line : play.run("entities").split("\n")) if (line.startsWith(id + " ")) return line;
        return "";
    }

    @Test
    void theHeartSwordLandsAVitalStrikeOnEveryFifthHitInARow() {
        Play play = play();
        // Past the first 200 ticks, when Holy Light (no mark yet) would add 10 against undead.
        play.run("tick 201");
        hold(play, "heart_sword");
        String[] zombies = new String[6];
        // x = i*3 - 7.5 places six zombies from -7.5 to 7.5, three blocks apart, so every hit
        // strikes a zombie at full health.
        for (int i = 0; i < zombies.length; i++) zombies[i] = spawn(play, "zombie " + (i * 3 - 7.5) + " 64 6.5");
        for (int i = 0; i < 4; i++) assertFalse(play.run("attack " + zombies[i], "tick 15").contains("Vital Strike"), "hit " + (i + 1));
        assertTrue(play.run("attack " + zombies[4]).contains("[actionbar] [✨] Vital Strike!"));
        // 20 - 12 - 4 leaves 4.0 of 20.
        assertTrue(entity(play, zombies[4]).contains("health 4.0/20.0"), "the sword's own hit, 12, and the strike's 4");
        // The sixth hit must not strike, so the count has to restart after each strike.
        assertFalse(play.run("tick 15", "attack " + zombies[5]).contains("Vital Strike"), "the combo starts again");
    }

    @Test
    void anAwakenedNetheriteSwordHitsForItsAttackDamageAsSoonAsItIsHeld() {
        Play play = play();
        String pig = spawn(play, "pig 0.5 64 2.5");
        // No tick passes between select and attack, unlike in hold, so the damage must apply at
        // once; slot 1 is assumed for a fresh inventory.
        play.run("tick 10", "give superpowers_mod:awakened_netherite_sword", "select 1", "attack " + pig);
        // 20 - 9 = 11.
        assertTrue(entity(play, pig).contains("health 11.0/20.0"), "1 + its 4 + netherite's 4: " + entity(play, pig));
    }

    @Test
    void theAwakenedSanctuaryShieldsRetributionStrikesAroundAndRecharges() {
        Play play = play();
        play.run("tick 160");
        // The zombies differ only in x, 3.5 and 12.5, so far marks a bound on the strike's reach.
        String near = spawn(play, "zombie 3.5 64 0.5"), far = spawn(play, "zombie 12.5 64 0.5");
        hold(play, "awakened_sanctuary_shield");
        assertTrue(play.run("sneak on", "use").contains("[actionbar] ✦ Divine Retribution!"));
        // 20 - 12 = 8.0.
        assertTrue(entity(play, near).contains("health 8.0/20.0"), entity(play, near));
        assertTrue(entity(play, far).contains("health 20.0/20.0"));
        // An immediate second use must only report the recharge and deal nothing more.
        assertTrue(play.run("use").contains("[actionbar] Divine Retribution is recharging... (7s)"));
        assertTrue(entity(play, near).contains("health 8.0/20.0"));
    }

    @Test
    void theSeaDragonTridentTogglesBetweenATidalVolleyAndAPhantomStrike() {
        Play play = play();
        hold(play, "sea_dragon_trident");
        // Sneak goes off again so the next use throws instead of switching mode.
        assertTrue(play.run("sneak on", "use", "sneak off").contains("[actionbar] Trident Mode: [Tidal Volley]"));
        play.run("use");
        // Splitting on the name plus a quote with limit -1 keeps trailing empty pieces, so pieces
        // minus one counts the occurrences.
        assertEquals(5, play.run("entities").split("sea_dragon_trident_projectile \"", -1).length - 1, "a volley of five");
        // 70 ticks let the volley clear; the count of one below depends on it.
        play.run("tick 70");

        assertTrue(play.run("sneak on", "use", "sneak off").contains("[actionbar] Trident Mode: [Phantom Strike]"));
        String zombie = spawn(play, "zombie 0.5 64 6.5");
        play.run("use");
        assertEquals(1, play.run("entities").split("sea_dragon_trident_projectile \"", -1).length - 1, "one phantom");
        play.run("tick 5");
        assertFalse(entity(play, zombie).contains("health 20.0/20.0"), entity(play, zombie));
    }

    @Test
    void theBabyShickenMacesTonguePullsNearbyMonstersTowardTheWielder() {
        Play play = play();
        String hit = spawn(play, "zombie 0.5 64 2.5"), near = spawn(play, "zombie -3.5 64 0.5"), far = spawn(play, "zombie 10.5 64 0.5");
        hold(play, "baby_shicken_mace");
        play.run("attack " + hit, "tick 2");
        // Keeps only the x after " at "; if the line does not match, replaceAll leaves it whole
        // and parseDouble throws.
        double x = Double.parseDouble(entity(play, near).replaceAll(".* at (-?[\\d.]+) .*", "$1"));
        // From -3.5, any x above -3.0 means a pull of more than half a block.
        assertTrue(x > -3.0, "pulled toward the player: " + entity(play, near));
        assertTrue(entity(play, far).contains(" at 10.5 64.0 0.5"), entity(play, far));
    }

    @Test
    void theHydraHammerCyclesItsSizeAndMinesTheWholePlane() {
        Play play = play();
        hold(play, "hydra_shicken_hammer");
        play.run("sneak on");
        // Each sneak-use steps to the next size, wrapping 7x7 back to 3x3.
        assertTrue(play.run("use").contains("[Hammer Mining Mode: 5x5]"));
        assertTrue(play.run("use").contains("[Hammer Mining Mode: 7x7]"));
        assertTrue(play.run("use").contains("[Hammer Mining Mode: 3x3]"));
        // One more use sets 5x5; with pitch 90 the view points straight down, so the broken face
        // is the top of 0 63 0 and the mined plane is y 63.
        play.run("use", "sneak off", "tp 0.5 64 0.5 0 90", "break 0 63 0");
        // 2, -2 is a corner of the 5x5 centred on 0, 0.
        assertTrue(play.run("block 2 63 -2").contains("minecraft:air"));
        assertTrue(play.run("block 3 63 0").contains("minecraft:grass_block"), "outside the 5x5");
        assertTrue(play.run("block 0 62 0").contains("minecraft:dirt"), "only the face's plane");
    }

    @Test
    void aFullHydraShickenSetKeepsABabyShickenFromDevouringItsWearer() {
        Play bare = play();
        bare.run("tp 0.5 64 0.5 0 15", "spawn baby_shicken 0.5 64 6.5"); // looking at it: it charges at once
        assertTrue(bare.run("tick 120").contains("[died] Player died"));

        Play armoured = play();
        for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
            hold(armoured, "hydra_shicken_" + piece);
            // Using a held armour piece puts it on, as in vanilla.
            armoured.run("use");
        }
        armoured.run("tp 0.5 64 0.5 0 15", "spawn baby_shicken 0.5 64 6.5");
        assertFalse(armoured.run("tick 120").contains("[died]"));
        // inv begins with the health line; 20.0 means no damage got through.
        assertTrue(armoured.run("inv").startsWith("health 20.0/20.0"));
    }
}
