/*
 * Covers gaining powers from gems, the blank gem and the geode, the Loadout screen and mastery,
 * all through Play. Its helpers are shared with other tests: useNew gives and uses an item, equip
 * fills Loadout slots by clicking, sendFromClient sends a client packet through the game's class
 * loader, and slotIcon reads an icon name from the screen dump.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Gaining powers (gems, Blank Power Gem, geode), the Loadout and mastery. */
class PowersTest {
    private static final Pattern GAVE = Pattern.compile("\\(slot (\\d+)\\)");

    /** Gives the item, holds it and uses it; returns what the use showed. */
    static String useNew(Play play, String item) {
        // The give output reports "(slot N)", and N is then selected.
        Matcher m = GAVE.matcher(play.run("give superpowers_mod:" + item));
        assertTrue(m.find(), item);
        return play.run("select " + m.group(1), "use");
    }

    /** Puts the abilities into slots 0, 1, ... through the Loadout screen (R, click a slot, click the ability). */
    static void equip(Play play, String... abilities) {
        assertTrue(play.run("key R").contains("[screen] LoadoutScreen"));
        // Slot i is clicked at x = 170 + i*46/3 with integer division, so slots 0 to 3 are at 170,
        // 185, 200 and 216.
        for (int i = 0; i < abilities.length; i++) play.run("click " + (170 + i * 46 / 3) + " 58", "click " + abilities[i]);
        play.run("close");
    }

    /** Sends a payload as the client would, through the game's own classes (the game runs in its class loader). */
    static void sendFromClient(String payload, Object... args) {
        try {
            ClassLoader game = Thread.currentThread().getContextClassLoader();
            // Loaded in the game's class loader so the payload class is the one the game's
            // networking knows.
            Class<?> type = Class.forName(payload, true, game);
            // Uses the first declared constructor; args must match its parameters in order.
            Object p = type.getDeclaredConstructors()[0].newInstance(args);
            // Looks up the static send method by its single parameter type and invokes it with the
            // payload.
            Class.forName("net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking", true, game)
                    .getMethod("send", Class.forName("net.minecraft.class_8710", true, game)).invoke(null, p);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Play withRulesAccepted() {
        Play play = new Play();
        play.run("/rules accept");
        return play;
    }

    @Test
    void aPowerGemUnlocksItsPowerOnceAndIsUsedUp() {
        Play play = withRulesAccepted();
        // The first use shows the mastered title and consumes the gem.
        assertTrue(useNew(play, "fire_gem").contains("[title] FIRE MASTERED"));
        assertFalse(play.run("inv").contains("fire_gem"));
        // dna_infused came with it: the Loadout opens and offers the fire abilities
        assertTrue(play.run("key R").contains("[screen] LoadoutScreen"));
        assertTrue(play.run("screen").contains("abilities/fire_fireball.png"));
        play.run("close");

        // A second fire gem is refused and stays in the inventory.
        assertTrue(useNew(play, "fire_gem").contains("You have already mastered this power!"));
        assertTrue(play.run("inv").contains("fire_gem"));
    }

    @Test
    void theBlankGemInfusesAndASneakUsePurgesWithOneGemBackPerPower() {
        Play play = withRulesAccepted();
        String infused = useNew(play, "blank_power_gem");
        assertTrue(infused.contains("Superpowers have been unlocked!") && infused.contains("[title] SUPERPOWERS UNLOCKED"), infused);
        assertTrue(play.run("key R").contains("[screen] LoadoutScreen"));
        // The blank gem unlocks superpowers with no abilities, so no ability icon is drawn.
        assertFalse(play.run("screen").contains("abilities/"));
        play.run("close");
        // The blank gem is still held, and using it again is refused.
        assertTrue(play.run("use").contains("Your DNA is already infused."));

        useNew(play, "fire_gem");
        useNew(play, "frost_gem");
        // With the blank gem in slot 1, a sneaking use purges and returns one gem for each of the
        // two powers.
        String purged = play.run("select 1", "sneak on", "use");
        assertTrue(purged.contains("[title] POWERS PURGED FROM SYSTEM"), purged);
        String inv = play.run("inv");
        assertTrue(inv.contains("superpowers_mod:fire_gem") && inv.contains("superpowers_mod:frost_gem"), inv);
        assertTrue(inv.contains("blank_power_gem"), "the blank gem is kept");
        // still infused, but the powers are gone from the Loadout
        play.run("sneak off");
        assertTrue(play.run("key R").contains("[screen] LoadoutScreen"));
        assertFalse(play.run("screen").contains("abilities/"));
    }

    @Test
    void anUnidentifiedGeodeShattersIntoOneGem() {
        Play play = withRulesAccepted();
        String used = useNew(play, "unidentified_geode");
        assertTrue(used.contains("[Geode Shattered] You discovered a "), used);
        String inv = play.run("inv");
        assertFalse(inv.contains("unidentified_geode"), inv);
        // Exactly one dump entry matches a name ending in "_gem" followed by a space.
        assertEquals(1, Pattern.compile("superpowers_mod:\\w+_gem ").matcher(inv).results().count(), inv);
    }

    /** The ability icon the Loadout screen draws in the slot whose icon starts at that spot, or "". */
    static String slotIcon(String screen, String at) {
        for (String line : screen.split("\n")) {
            // Returns the NAME from "abilities/NAME.png" on the line whose texture starts at the
            // given x,y.
            if (line.contains("texture (" + at + " ")) return line.replaceAll(".*abilities/(\\w+)\\.png.*", "$1");
        }
        return "";
    }

    @Test
    void theLoadoutPutsUnlockedAbilitiesIntoTheChosenSlotOnly() {
        Play play = withRulesAccepted();
        useNew(play, "fire_gem");
        assertTrue(play.run("key R").contains("[screen] LoadoutScreen"));
        // 216 is the fourth slot, so key 1 casts nothing and key 4 fires.
        play.run("click 216 58", "click fire_fireball", "close");
        assertFalse(play.run("key 1", "entities").contains("minecraft:fireball"));
        assertTrue(play.run("key 4", "entities").contains("minecraft:fireball"));

        // picking it again for another slot moves it there; a right click clears a slot
        play.run("key R", "click 170 58", "click 149 85", "click 185 58", "click fire_shockwave");
        String screen = play.run("screen");
        assertEquals("fire_fireball", slotIcon(screen, "164,53"));
        assertEquals("", slotIcon(screen, "211,53"));
        assertEquals("fire_shockwave", slotIcon(screen, "180,53"));
        play.run("click 185 58 right");
        assertEquals("", slotIcon(play.run("screen"), "180,53"));
        play.run("close");

        // the server takes no ability of a gem the player lacks, whatever the client sends
        sendFromClient("superpowers.UpdateLoadoutPacket", 2, "tech_railgun");
        // One tick lets the server handle the packet before the Loadout is checked.
        play.run("tick");
        assertTrue(play.run("key R").contains("[screen] LoadoutScreen"));
        assertFalse(play.run("screen").contains("tech_railgun"));
    }

    @Test
    void castsEarnMasteryPointsAndAThousandMastersTheGem() {
        Play play = withRulesAccepted();
        useNew(play, "lightning_gem");
        equip(play, "lightning_bolt");
        play.run("key 1");
        // One cast earns 5 of the 1000 points.
        assertTrue(play.run("key R", "click Mastery", "screen").contains("5 / 1000"));
        play.run("close");

        StringBuilder shown = new StringBuilder();
        // Casts 2 to 200 come 40 ticks apart; 200 × 5 = 1000, so the unlock may only appear on
        // cast 200.
        for (int cast = 2; cast <= 200; cast++) {
            String out = play.run("tick 40", "key 1");
            if (cast < 200) assertFalse(out.contains("MASTERY UNLOCKED"), "cast " + cast);
            shown.append(out);
        }
        assertTrue(shown.toString().contains("[title] ⚡ STORM CALLER: MASTERED"), shown.toString());
        assertTrue(shown.toString().contains("[subtitle] MASTERY UNLOCKED"));
        play.run("key R");
        // Mastery adds lightning_chain to the Loadout's choices.
        assertTrue(play.run("screen").contains("abilities/lightning_chain.png"), "the mastery vault opens");
        assertTrue(play.run("click Mastery", "screen").contains("(MASTERED)"));
        play.run("close");

        // Reset removes the chain and puts the points back to 0; /maxmastery restores the mastered
        // state without any casting.
        play.run("/resetmastery lightning");
        String reset = play.run("key R", "screen");
        assertFalse(reset.contains("lightning_chain"));
        assertTrue(play.run("click Mastery", "screen").contains("0 / 1000"));
        play.run("close", "/maxmastery lightning");
        assertTrue(play.run("key R", "click Mastery", "screen").contains("(MASTERED)"));
    }
}
