/*
 * Checks two core rules: the PowerData save codec, round-tripped in memory through encodeStart and
 * parse, and the Hydra hammer's area break, played through Play commands.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import org.junit.jupiter.api.Test;

class CoreRulesTest {
    /** PowerData's codec (the attachment's save format): what it writes reads back; absent keys take the non-zero defaults. */
    @Test
    void powerDataCodecRoundTrip() {
        PowerData d = new PowerData();
        d.unlockedPowers.addAll(List.of("dna_infused", "fire", "druid"));
        d.activeLoadout.set(3, "fire_fireball");
        // This null loadout entry, like the null scannedDNA below, must read back as an empty
        // string.
        d.activeLoadout.set(7, null);
        d.disabledPassives.add("fire");
        d.discoveredDNA.add("pig");
        d.firePoints = 420;
        d.masterFireUnlocked = true;
        d.strengthPoints = 12.5f;
        d.runicShieldHealth = 7.5f;
        d.sizeScale = 0.25;
        d.scannedDNA = null;
        d.isMorphed = true;
        d.bounties.add("b1");
        d.bountyRefreshDay = 9;

        // getOrThrow turns any codec error on either step into a test failure instead of a partial
        // result.
        class_2520 saved = PowerData.CODEC.encodeStart(class_2509.field_11560, d).getOrThrow();
        PowerData back = PowerData.CODEC.parse(class_2509.field_11560, saved).getOrThrow();
        assertEquals(d.unlockedPowers, back.unlockedPowers);
        // The loadout keeps ten entries in order, so slots 3 and 7 are checked by index.
        assertEquals(10, back.activeLoadout.size());
        assertEquals("fire_fireball", back.activeLoadout.get(3));
        assertEquals("", back.activeLoadout.get(7));
        assertEquals(List.of("fire"), back.disabledPassives);
        assertEquals(List.of("pig"), back.discoveredDNA);
        assertEquals(420, back.firePoints);
        assertTrue(back.masterFireUnlocked);
        assertEquals(12.5f, back.strengthPoints);
        assertEquals(7.5f, back.runicShieldHealth);
        assertEquals(0.25, back.sizeScale);
        assertEquals("", back.scannedDNA);
        assertTrue(back.isMorphed);
        assertEquals(List.of("b1"), back.bounties);
        assertEquals(9, back.bountyRefreshDay);

        // Parsing a freshly built saved value with no keys exercises the defaults: size 1, runic
        // shield 50, bounty day -1 and ten loadout entries.
        PowerData empty = PowerData.CODEC.parse(class_2509.field_11560, new class_2487()).getOrThrow();
        assertEquals(1.0, empty.sizeScale);
        assertEquals(50.0f, empty.runicShieldHealth);
        assertEquals(-1, empty.bountyRefreshDay);
        assertEquals(10, empty.activeLoadout.size());
    }

    /** HydraHammerMining: breaking with the hammer breaks the plane facing the player; without it, one block. */
    @Test
    void hydraHammerBreaksThePlaneFacingThePlayer() {
        Play play = new Play();
        // Looking straight down (pitch 90), the player breaks a block without the hammer, and its
        // neighbour 1 63 -5 must survive.
        play.run("/rules accept", "tp 0.5 64 0.5 0 90", "break 0 63 -6");
        assertTrue(play.run("block 1 63 -5").contains("grass_block"));
        // With the hammer, breaking 0 63 0 while looking down clears the 3x3 level plane around it
        // but not 2 63 2 or the block beneath.
        play.run("give superpowers_mod:hydra_shicken_hammer", "select 1", "break 0 63 0");
        assertTrue(play.run("block 1 63 1").contains("minecraft:air"));
        assertTrue(play.run("block -1 63 -1").contains("minecraft:air"));
        assertTrue(play.run("block 2 63 2").contains("grass_block"), "radius 1");
        assertTrue(play.run("block 0 62 0").contains("dirt"), "only the plane facing the player");
    }
}
