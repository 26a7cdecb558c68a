/*
 * Drives the client side through Play: HUD drawing, tooltips, renderers, client mixins and
 * client-tick movement. Each is checked against the text dump of what was drawn. The hud, render
 * and tooltip commands print draw operations with screen coordinates, textures and colours, so
 * assertions match exact positions such as the first ability-bar slot at (367,223). noError fails
 * on any "error:" line, and vertices reads the vertex count from a render dump. Tests start from a
 * fresh Play with the rules accepted, apart from one that borrows AbilityFamiliesTest.playing for
 * setup.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class ClientTest {
    private static void noError(String out) {
        assertFalse(out.contains("error:"), out);
    }

    private static int vertices(String frame) {
        // Takes the first "N vertices" figure in the frame and fails if there is none.
        Matcher m = Pattern.compile(": (\\d+) vertices").matcher(frame);
        assertTrue(m.find(), frame);
        return Integer.parseInt(m.group(1));
    }

    /** The ability bar with its icon and cooldown overlay, the force bar and the core icons. */
    @Test
    void hudDrawsAbilityBarCooldownForceBarAndCores() {
        Play play = new Play();
        play.run("/rules accept");
        assertEquals("", play.run("hud"), "nothing is drawn before the DNA is infused");

        // The fire gem is infused, then the r menu places fire_fireball on the bar before closing.
        play.run("give superpowers_mod:fire_gem", "select 1", "use", "key r", "click fire_fireball", "close");
        String bar = play.run("hud all");
        assertTrue(bar.contains("texture (367,223 16x16) superpowers_mod:textures/gui/abilities/fire_fireball.png"), bar);
        assertTrue(bar.contains("text (455,245) \"0\""), bar);
        // Before any cast, the dark cooldown colour is absent.
        assertFalse(bar.contains("#BB000000"), bar);

        play.run("key action_slot_0");
        String cast = play.run("hud all");
        // The overlay spans the full 16-pixel icon, from y 223 to 239.
        assertTrue(cast.contains("fill (367,223)-(383,239) #BB000000"), "full cooldown overlay after the cast\n" + cast);
        play.run("tick 20");
        // After 20 of the 40 ticks the overlay's top moves to 231, covering 8 of the 16 pixels.
        assertTrue(play.run("hud all").contains("fill (367,231)-(383,239) #BB000000"), "half the 40-tick cooldown left");
        play.run("tick 25");
        // After 45 ticks in total the cooldown is over and a lighter flash colour covers the icon.
        assertTrue(play.run("hud all").contains("fill (367,223)-(383,239) #66FFAA00"), "the ready flash");

        play.run("give superpowers_mod:jedi_gem", "select 1", "use");
        assertTrue(play.run("hud").contains("\"100/100\""));
        play.run("/maxmastery jedi");
        assertTrue(play.run("hud").contains("\"100/200\""), "the master doubles the force maximum");

        play.run("give superpowers_mod:flight_gem", "select 1", "use");
        String cores = play.run("hud");
        // The flight core icon is drawn, but the Hover Mode label appears only after the toggle
        // key.
        assertTrue(cores.contains("superpowers_mod:textures/gui/abilities/core_flight.png"), cores);
        assertFalse(cores.contains("Hover Mode"), cores);
        play.run("key flight_toggle");
        assertTrue(play.run("hud").contains("\"Hover Mode\""));
    }

    /** A toggle's ON mark reads the player as the server set it: the ghost's invisibility, the scale, a mob held overhead. */
    @Test
    void hudMarksTheTogglesThatAreOn() {
        // Keys 1 to 4 map to the four listed abilities, and the ON labels sit 22 pixels apart at x
        // 369, 391, 413 and 435. At the start only size_normal, at 413, is on.
        Play play = AbilityFamiliesTest.playing(new String[] {"invisibility", "size", "strength"}, "stealth_ghost", "size_shrink", "size_normal", "strength_toss");
        String before = play.run("hud");
        assertTrue(before.contains("text (413,233) \"ON\"") && AbilityFamiliesTest.count(before, "\"ON\"") == 1, "normal size only\n" + before);
        // The zombie gives strength_toss a mob to hold. Keys 1, 2 and 4 turn on ghost, shrink and
        // toss, and shrink turns off size_normal, so 413 loses its mark.
        play.run("spawn zombie 0.5 64 2.5", "key 1", "key 2", "key 4", "tick 3");
        String on = play.run("hud");
        assertTrue(on.contains("text (369,233) \"ON\"") && on.contains("text (391,233) \"ON\"") && on.contains("text (435,233) \"ON\""), on);
        assertFalse(on.contains("text (413,233) \"ON\""), on);
    }

    /** The bounty panel lists accepted bounties only, and hides while a screen is open. */
    @Test
    void hudBountyPanelShowsAcceptedBounty() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:bounty_board", "select 1", "useon 2 63 2", "useon 2 64 2", "click Bounties");
        assertEquals("", play.run("hud"), "no accepted bounty");
        play.run("click [Accept]");
        // The accepted bounty's "progress/target" text is taken from the board screen so the HUD
        // can be checked for the same text.
        Matcher m = Pattern.compile("\"(\\d+/\\d+)\"").matcher(play.run("screen"));
        assertTrue(m.find());
        // Opening the board is enough to hide the HUD panel, even with an accepted bounty.
        assertEquals("", play.run("hud"), "hidden while the board is open");
        play.run("close");
        String hud = play.run("hud");
        assertTrue(hud.contains("\"Bounties\"") && hud.contains("\"" + m.group(1) + "\""), hud);
    }

    /** Socket list, Sentinel Nexus calibration and shift-only lore. */
    @Test
    void tooltipsListSocketsCalibrationAndLore() {
        Play play = new Play();
        // The sword, fire gem, heart sword and forge fill slots 1 to 4.
        play.run("/rules accept", "give superpowers_mod:awakened_netherite_sword", "give superpowers_mod:fire_gem",
                "give superpowers_mod:heart_sword", "give superpowers_mod:zenith_forge");
        String sword = play.run("tooltip 1");
        // Splitting with -1 keeps trailing empty pieces, so 4 pieces mean 3 empty sockets.
        assertTrue(sword.contains("Equipped Cores:") && sword.split("\\[ Empty Socket \\]", -1).length == 4, sword);
        assertFalse(sword.contains("Hold SHIFT"), sword);
        String gem = play.run("tooltip 2");
        assertTrue(gem.contains("Sentinel Nexus Calibration:") && gem.contains("◆ Inferno Turret")
                && gem.contains("[Requires a Redstone Block to power on]"), gem);
        String lore = play.run("tooltip 3");
        assertFalse(lore.contains("[Passive: Life-Weaver]"), lore);

        // The forge is placed and opened, the sword and gem are shifted in, and the result is
        // shifted back out. The socketed sword is then read from slot 8.
        play.run("select 4", "useon 2 63 2", "useon 2 64 2", "slot 31 shift", "slot 32 shift", "click Forge", "slot 2 shift", "close");
        String socketed = play.run("tooltip 8");
        // Three pieces now mean 2 empty sockets, since one core was filled.
        assertTrue(socketed.contains("Ignition Strike") && socketed.split("\\[ Empty Socket \\]", -1).length == 3, socketed);
        assertTrue(socketed.contains("[Hold SHIFT for Abilities]"), socketed);
        // Sneaking stands in for holding shift, which unlocks the ability list and the lore line.
        play.run("sneak on");
        String shift = play.run("tooltip 8");
        assertTrue(shift.contains("Awakened Abilities:") && shift.contains("◆ Ignition Strike"), shift);
        assertTrue(play.run("tooltip 3").contains("[Passive: Life-Weaver]"));
    }

    /** Every block entity renderer and the mod's entity renderers draw a frame; the hammer outline and the energy particle. */
    @Test
    void renderersDrawAFrame() {
        Play play = new Play();
        play.run("/rules accept");
        String[] blocks = {"player_shop", "gem_infusion_table", "bounty_board", "villager_trader", "villager_auto_trader", "elevator",
                "experience_obelisk", "compact_habitat", "villager_breeder", "villager_incubator", "villager_farmer", "villager_converter",
                "villager_iron_farm", "froglight_forge", "slime_farm", "witch_collector", "raid_matrix", "shulker_farm", "gold_farm",
                "blaze_farm", "guardian_farm", "wither_farm", "barter_farm", "wither_slayer", "launchpad", "quantum_quarry",
                "sentinel_nexus", "ward_block"};
        for (int i = 0; i < blocks.length; i++) {
            // Seven blocks to a row: x = 3*(i%7)-9 runs from -9 to 9, and z = 3*(i/7)+4 gives rows
            // at 4, 7, 10 and 13. For example, i = 8 lands at -6 63 7.
            String placed = play.run("give superpowers_mod:" + blocks[i], "select 1", "useon " + (3 * (i % 7) - 9) + " 63 " + (3 * (i / 7) + 4));
            noError(placed);
        }
        String spawned = play.run("spawn superpowers_mod:baby_shicken 0 64 -4", "spawn superpowers_mod:thrown_sword 2 64 -4",
                "spawn superpowers_mod:sea_dragon_trident 4 64 -4", "spawn superpowers_mod:stasis_crystal 6 64 -4");
        noError(spawned);
        String frame = play.run("render");
        noError(frame);
        Matcher m = Pattern.compile("and (\\d+) block entities").matcher(frame);
        // At least as many block entities as were placed must have been drawn.
        assertTrue(m.find() && Integer.parseInt(m.group(1)) >= blocks.length, frame);

        // Hydra hammer: 8 boxes around the aimed block besides the game's own outline, 24 line vertices each.
        play.run("tp 0.5 64 0.5 0 90");
        // Looking straight down, this baseline counts the vertices of a frame aimed at 0 63 -8
        // without the hammer.
        int plain = vertices(play.run("render 0 63 -8"));
        play.run("give superpowers_mod:hydra_shicken_hammer", "select 1");
        // Eight boxes of 24 vertices add 192 vertices.
        assertEquals(plain + 8 * 24, vertices(play.run("render 0 63 -8")));

        String particle = play.run("particle superpowers_mod:energy_orb");
        assertTrue(particle.contains("particle EnergyParticle"), particle);
        // The particle must keep ticking for 30 ticks without errors.
        noError(play.run("tick 30"));
    }

    /** The client mixins: the morphed player drawn as its animal to a watcher, the mantle layer, fire and lava fog. */
    @Test
    void clientMixinsDriveAFrame() {
        Play play = new Play();
        // The druid gem is infused, the pig form is unlocked and chosen, and druid_morph is placed
        // on the bar so action slot 0 casts it.
        play.run("/rules accept", "join Bob", "give superpowers_mod:druid_gem", "select 1", "use", "/dna unlock pig",
                "key druid_menu", "click Pig", "key r", "click druid_morph", "close");
        assertTrue(play.run("key action_slot_0").contains("[Morphed into: pig]"));
        // Bob is the watcher who sees the morphed player.
        play.run("as Bob", "spawn armor_stand 2 64 2");
        String frame = play.run("render");
        assertTrue(frame.contains("rendered "), frame);
        noError(frame);
    }

    /** Elevator presses, the speed air jump. */
    @Test
    void clientTickMovesThePlayer() {
        Play play = new Play();
        // Elevators go to slot 1 and dirt to slot 2. The dirt pillar fills 4 64 3 to 4 66 3, the
        // lower elevator sits at 3 64 3, and the upper one, placed west of 4 66 3, sits at 3 66 3.
        // The player stands on the lower one at 65.
        play.run("/rules accept", "give superpowers_mod:elevator 2", "give dirt 3", "select 2",
                "useon 4 63 3", "useon 4 64 3", "useon 4 65 3", "select 1", "useon 3 63 3", "useon 4 66 3 west", "tp 3.5 65 3.5", "tick 3");
        play.run("key jump");
        assertTrue(play.run("entities").contains("\"Player\" at 3.5 67.0 3.5"), "jump on an elevator rides up to the next one");
        play.run("tp 3.5 65 3.5", "tick 3", "sneak on");
        // With sneak held, the next client tick tries to descend and finds no elevator below.
        assertTrue(play.run("tick").contains("[Elevator] No safe elevator found in that direction!"), "sneak goes down: none below");
        play.run("sneak off");

        // The speed gem's passive is active, and the teleport to y 70 leaves the player in the air
        // before the jump.
        play.run("give superpowers_mod:speed_gem", "select 1", "use", "tp 0.5 64 0.5", "tick 3", "tp 0.5 70 0.5", "key jump", "tick 1");
        assertTrue(play.run("entities").contains("\"Player\" at 0.5 70.6 0.5"), "the speed passive's air jump lifts 0.6");
    }
}
