/*
 * Plays combat scenarios through Play's text commands: each test gives items, spawns mobs, runs
 * ticks, then reads health back by regex from the entity list, the player's health or the printed
 * action-bar lines. The helpers holding, spawn and health wrap the give/select, spawn and entities
 * commands and assert that their output matched, so a changed output format fails inside the
 * helper with the item or id as the message. Order matters: an item must be selected before use
 * hold, and a shield blocks only between use hold and use release.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Shields raised against mobs that hit back, the Heart Sword's kill heal, the Jedi's dry-gauge parry and the Unbound Baby. */
class CombatTest {
    /** A new game where the player has the healing gem (the shields' rules need a player's power data) and holds the item. */
    private static Play holding(String item) {
        // The healing gem comes first so the shield rules find power data; the give output then
        // names the hotbar slot the item landed in, and that slot is selected.
        Play play = MovementAndPassivesTest.withGem("healing");
        Matcher m = Pattern.compile("\\(slot (\\d+)\\)").matcher(play.run("give superpowers_mod:" + item));
        assertTrue(m.find(), item);
        play.run("select " + m.group(1));
        return play;
    }

    /**
     * Returns the id the spawn command prints, such as #3, which health later matches at the start
     * of an entities line.
     */
    private static String spawn(Play play, String what) {
        Matcher m = Pattern.compile("spawned (#\\d+)").matcher(play.run("spawn " + what));
        assertTrue(m.find(), what);
        return m.group(1);
    }

    /** The health the entity list shows for that entity. */
    private static float health(Play play, String id) {
        // The (?m) anchor and the space after the id keep #1 from matching the line of #12; the
        // capture is the current health before the slash.
        Matcher m = Pattern.compile("(?m)^" + id + " .* health ([\\d.]+)/").matcher(play.run("entities"));
        assertTrue(m.find(), id);
        return Float.parseFloat(m.group(1));
    }

    @Test
    void theSanctuaryShieldRaisedHealsNearbyAlliesAndMarksUndeadAttackers() {
        Play play = holding("sanctuary_shield");
        play.run("swap"); // the shield in the off hand
        // Two villagers at 10 health, one at x 2.5 inside the heal radius and one at x 12.5
        // outside it.
        String near = spawn(play, "villager 2.5 64 0.5 {Health:10.0f}"), far = spawn(play, "villager 12.5 64 0.5 {Health:10.0f}");
        play.run("use hold");
        spawn(play, "zombie 0.5 64 1.5");
        assertTrue(play.run("tick 10").contains("[actionbar] [✨] Vital Counter! Undead marked with Holy Light!"));
        // The zombie's blocked blow of 2 heals the near villager by 40%, 0.8, so 10 + 0.8 = 10.8,
        // compared with a small tolerance for float rounding.
        assertEquals(10.8f, health(play, near), 1e-4, "40% of the zombie's blow of 2");
        assertEquals(10.0f, health(play, far), "beyond 6 blocks");
        assertEquals(20.0f, MovementAndPassivesTest.health(play), "blocked");

        // With the shield lowered for 20 ticks the zombie's hits land: no Vital Counter message,
        // no more healing, and the player loses health.
        String lowered = play.run("use release", "tick 20");
        assertFalse(lowered.contains("Vital Counter"), lowered);
        assertEquals(10.8f, health(play, near), 1e-4, "no Blood Wall with the shield down");
        assertTrue(MovementAndPassivesTest.health(play) < 20.0f);
    }

    @Test
    void anUndeadHitBlockedByTheSanctuaryShieldLightsTheHeartSwordsHolyLight() {
        Play play = holding("sanctuary_shield");
        Matcher m = Pattern.compile("\\(slot (\\d+)\\)").matcher(play.run("swap", "give superpowers_mod:heart_sword"));
        assertTrue(m.find());
        // Ticking past 200 leaves the window in which no mark counts as lit, so the later Holy
        // Light bonus can apply.
        play.run("select " + m.group(1), "tick 201"); // past a world's first 200 ticks, when no mark counts as lit
        String before = spawn(play, "zombie 0.5 64 1.5");
        play.run("attack " + before);
        // The damage of a plain sword hit on an unmarked zombie, kept as the baseline for the
        // marked hit.
        float dealt = 20.0f - health(play, before);
        assertTrue(play.run("use hold", "tick 10").contains("Vital Counter! Undead marked with Holy Light!"));
        String after = spawn(play, "zombie -1.5 64 0.5");
        play.run("use release", "tick 15", "attack " + after);
        // The marked zombie takes the same hit plus Holy Light's 10: with a plain hit of 7, 20 - 7
        // - 10 = 3; max(0, ...) keeps the expectation at 0 when the two together would kill.
        assertEquals(Math.max(0.0f, 20.0f - dealt - 10.0f), health(play, after), "the sword's hit and Holy Light's 10");
    }

    @Test
    void theSanctuaryShieldsLifeDrainParryDrainsTwoFromTheAttacker() {
        Play play = holding("sanctuary_shield");
        play.run("swap", "use hold");
        // Four zombies on all sides make many blows land on the raised shield within 200 ticks.
        String[] zombies = {spawn(play, "zombie 1.5 64 0.5"), spawn(play, "zombie -0.5 64 0.5"), spawn(play, "zombie 0.5 64 1.5"), spawn(play, "zombie 0.5 64 -0.5")};
        // some 40 blocked blows, each parried at 30%
        assertTrue(play.run("tick 200").contains("[actionbar] [♥] Life Drain Parry!"));
        float drained = 0;
        for (String z : zombies) drained += 20.0f - health(play, z);
        // Each parry drains exactly 2, so the total over all zombies must be a positive multiple
        // of 2, for example 6 after three parries.
        assertTrue(drained > 0 && drained % 2.0f == 0, "2 a parry: " + drained);
    }

    @Test
    void theHydraShickenShieldsTongueLashesAMeleeAttackerWhileBlocking() {
        Play play = holding("hydra_shicken_shield");
        // The shield is held but not raised, so this zombie hits the player and must take no lash
        // damage.
        String lowered = spawn(play, "zombie 0.5 64 1.5");
        play.run("tick 10");
        assertTrue(MovementAndPassivesTest.health(play) < 20.0f, "it hit");
        assertEquals(20.0f, health(play, lowered), "no lash with the shield down");
        // The player moves 30 blocks away from the first zombie before raising the shield against
        // the second.
        play.run("tp 30.5 64 0.5", "use hold");
        String zombie = spawn(play, "zombie 30.5 64 1.5");
        play.run("tick 10");
        // The lash is half the blow but at least 4: half of 2 is 1, raised to 4, leaving 20 - 4 =
        // 16.
        assertEquals(16.0f, health(play, zombie), "half the blow, at least 4");
    }

    @Test
    void theHeartSwordHealsItsWielderOnAKillingBlow() {
        Play play = new Play();
        // Teleporting to y 74 and ticking 30 lets the player fall about 10 blocks, so they start
        // hurt and a heal is visible.
        play.run("/rules accept", "give heart_sword", "select 1", "tp 0.5 74 0.5", "tick 30");
        float hurt = MovementAndPassivesTest.health(play);
        assertTrue(hurt < 20.0f, "the fall hurt");
        // pigs, not undead: the sword's Holy Light bonus against undead would take another path
        play.run("attack " + spawn(play, "pig 0.5 64 2.5"));
        // A full-health pig survives one hit, so the player's health must be unchanged.
        assertEquals(hurt, MovementAndPassivesTest.health(play), "no kill, no heal");
        // After 15 ticks a pig with 1 health is killed, and the kill heals exactly 2.
        play.run("tick 15", "attack " + spawn(play, "pig 1.5 64 2.5 {Health:1.0f}"));
        assertEquals(hurt + 2.0f, MovementAndPassivesTest.health(play));
    }

    @Test
    void aJediWithAnEmptyForceGaugeStillParriesAnArrowWithABlade() {
        // A player with the jedi power and Force Lightning in the loadout, holding a netherite
        // sword and facing level at yaw 0.
        Play play = AbilityFamiliesTest.playing(new String[] {"jedi"}, "jedi_lightning");
        play.run("give netherite_sword", "select 1", "tp 0.5 64 0.5 0 0");
        // Force Lightning at 10 a cast until the gauge is nearly dry (at 2 or less one refill of 2 keeps it below 5)
        Pattern gauge = Pattern.compile("\"(\\d+)/100\"");
        int energy = 100;
        // Casts with key 1 every 5 ticks and reads the gauge from the hud output until it is at 2
        // or less; the 40-cast cap ends the loop if casts stop draining it.
        for (int i = 0; i < 40 && energy > 2; i++) {
            Matcher m = gauge.matcher(play.run("key 1", "tick 5", "hud"));
            assertTrue(m.find());
            energy = Integer.parseInt(m.group(1));
        }
        assertTrue(energy <= 2, "drained: " + energy);
        // An arrow spawned three blocks above the player falls on them; with the gauge dry the
        // blade still parries it, so health stays 20 and no arrow remains.
        play.run("spawn arrow 0.5 67 0.5", "tick 15");
        String after = play.run("entities");
        assertEquals(20.0f, MovementAndPassivesTest.health(play), after);
        assertFalse(after.contains("minecraft:arrow"), "the arrow is spent, not sent back: " + after);
    }

    @Test
    void sneakingWithAnEmptyHandCapturesABabyVillagerThatTheUnboundBabyPlacesBack() {
        Play play = new Play();
        // Using an empty Unbound Baby on a block spawns nobody and keeps the item in slot 1.
        play.run("/rules accept", "give superpowers_mod:unbound_baby", "select 1", "useon 3 63 5");
        assertFalse(play.run("entities").contains("minecraft:villager"), "an empty Unbound Baby holds no one");
        assertTrue(play.run("inv").contains("slot 1: 1 superpowers_mod:unbound_baby"), "and is kept");

        // Age -24000 makes the villager a baby; sneaking with slot 4 selected gives the empty hand
        // that capture needs.
        play.run("spawn villager 2.5 64 0.5 {Age:-24000}", "select 4", "sneak on", "interact villager", "sneak off");
        String inv = play.run("inv");
        // The captured baby's villager data is stored on the Unbound Baby stack, and no Unbound
        // Villager item is made.
        assertTrue(inv.contains("1 superpowers_mod:unbound_baby {minecraft:field_49628=Optional[{villager_data:{"), inv);
        assertFalse(inv.contains("unbound_villager"), inv);
        assertFalse(play.run("entities").contains("minecraft:villager"));

        // Slot 2 now holds the filled baby item; using it on 3 63 5 places the villager at the
        // centre of the block above, 3.5 64 5.5.
        play.run("select 2", "useon 3 63 5");
        assertTrue(play.run("entities").contains("minecraft:villager \"entity.minecraft.villager\" at 3.5 64.0 5.5"));
        play.run("select 4", "sneak on", "interact villager", "sneak off");
        // Recapturing the placed villager again yields an Unbound Baby in slot 2, which shows it
        // was placed as a baby.
        assertTrue(play.run("inv").matches("(?s).*slot 2: 1 superpowers_mod:unbound_baby \\{.*"), "placed back as a baby, it is captured as one again");
    }
}
