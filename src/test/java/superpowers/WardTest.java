/*
 * Checks wards from end to end and by their rules. The harness host, an op, places a ward, and a
 * second player joins to be refused or granted. The play tests read the refusals that
 * WardProtection prints to the action bar, and the block's printed data for owner, radius, public
 * mask and grants. The last test builds a WardBlockEntity directly and calls columnContains,
 * mayDo, the toggles and the NBT reader, so the rules are checked without a world.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;

class WardTest {
    /** The ward at 3 64 3, placed by "Player" (the host, op) on the grass. */
    private static Play wardPlacedByPlayer() {
        Play play = new Play();
        // The ward item is clicked onto the top of the grass at y 63, so the ward stands at 3 64
        // 3.
        play.run("/rules accept", "give superpowers_mod:ward_block", "select 1", "useon 3 63 3");
        return play;
    }

    @Test
    void ownerPlacesCyclesAndConfiguresTheWardThroughItsScreen() {
        Play play = wardPlacedByPlayer();
        // A new ward is owned by its placer, starts at radius 8 and grants strangers nothing.
        assertTrue(play.run("block 3 64 3").contains("OwnerName:\"Player\",Radius:8,PublicMask:0"));
        // Five plain clicks by the owner step the radius through 16, 32, 64 and 128, then wrap
        // back to 8.
        String cycled = play.run("useon 3 64 3", "useon 3 64 3", "useon 3 64 3", "useon 3 64 3", "useon 3 64 3");
        String expected = "";
        for (int r : new int[] {16, 32, 64, 128, 8}) expected += "[actionbar] [Ward] Protection radius: " + r + " blocks (full-height column)\n";
        assertEquals(expected, cycled);

        play.run("join Bob");
        String opened = play.run("sneak on", "useon 3 64 3");
        // A sneak-click by the owner opens the settings screen. It lists the owner and a row for
        // the second player, who is online, with no remove button while nobody is granted.
        assertTrue(opened.contains("[screen] WardScreen \"Ward Settings\""), opened);
        String screen = play.run("screen");
        assertTrue(screen.contains("owner: Player") && screen.contains("text (90,106) \"Bob\"") && !screen.contains("[X]"), screen);

        play.run("click I"); // the public row comes first: everyone may interact
        // Interact alone shows as public mask 4.
        assertTrue(play.run("block 3 64 3").contains("PublicMask:4,Grants:[]"));
        play.run("click 223 110"); // Bob's row, B: Bob becomes listed with break only
        String granted = play.run("block 3 64 3");
        // Break alone shows as mask 1 in the grant.
        assertTrue(granted.contains("Name:\"Bob\",Mask:1}"), granted);
        assertTrue(play.run("screen").contains("[X]"));
        play.run("click 336 110"); // Bob's X
        assertTrue(play.run("block 3 64 3").contains("PublicMask:4,Grants:[]"));
    }

    @Test
    void aStrangerIsRefusedInsideTheColumnAndAllowedOutsideOrOnceGranted() {
        Play play = wardPlacedByPlayer();
        play.run("join Bob", "as Bob", "/rules accept", "give superpowers_mod:fire_gem", "select 1", "use",
                "key r", "click fire_fireball", "close", "give glass 2", "select 1");

        // The glass would go to 5 64 5, inside the radius-8 column around 3 3, so the place check
        // refuses it; at x 45, outside the column, it is placed.
        assertEquals("[actionbar] [Ward] You can't place blocks here.\n", play.run("useon 5 63 5"));
        assertTrue(play.run("block 5 64 5").contains("minecraft:air"));
        play.run("useon 45 63 5");
        assertTrue(play.run("block 45 64 5").contains("minecraft:glass"));
        play.run("select 2");
        // The refusal is for use rather than placing, so whatever slot 2 holds is not a block
        // item.
        assertEquals("[actionbar] [Ward] You can't use blocks here.\n", play.run("useon 5 63 5"));
        // The break is refused inside the column but allowed at x 40.
        assertEquals("[actionbar] [Ward] You can't break blocks here.\n", play.run("break 4 63 4"));
        assertTrue(play.run("block 4 63 4").contains("grass_block"));
        play.run("break 40 63 4");
        assertTrue(play.run("block 40 63 4").contains("minecraft:air"));
        // The non-op player's cast is stopped before any fireball appears; 40 40 lies outside the
        // column.
        assertEquals("[actionbar] [Ward] Superpowers are disabled in this area.\n", play.run("key 1"));
        assertFalse(play.run("entities").contains("minecraft:fireball"));
        play.run("tp 40 64 40", "key 1");
        assertTrue(play.run("entities").contains("minecraft:fireball"));

        // Back inside the column, the owner opens the screen and toggles three of the second
        // player's flags, among them break at x 223. Afterwards break and casting both pass with
        // no message.
        play.run("tp 2 64 2", "as Player", "sneak on", "useon 3 64 3", "click 223 110", "click 279 110", "click 307 110", "close");
        play.run("as Bob");
        assertEquals("", play.run("break 4 63 4"));
        assertTrue(play.run("block 4 63 4").contains("minecraft:air"));
        // 60 ticks pass the cooldown. The count is taken before the cast, so a fireball from
        // earlier that is still flying doesn't upset the comparison.
        int fireballs = fireballs(play.run("tick 60", "entities")); // past the cooldown
        assertEquals("", play.run("key 1"));
        assertEquals(fireballs + 1, fireballs(play.run("entities")), "a fireball cast inside the column");
        // A non-owner who clicks the ward itself is told who owns it, and nothing changes.
        assertEquals("[actionbar] [Ward] This ward belongs to Player.\n", play.run("useon 3 64 3"));
    }

    @Test
    void aBlockInHandStillNeedsInteractToUseAMachine() {
        Play play = wardPlacedByPlayer();
        play.run("give superpowers_mod:dna_extractor", "useon 5 63 5", "join Bob");
        play.run("sneak on", "useon 3 64 3", "click 251 110", "close"); // Bob may place, not interact
        play.run("as Bob", "/rules accept", "give glass 3", "select 1");

        // The glass passes the place check, but the machine at 5 64 5 has a block entity and the
        // player isn't sneaking, so the click is judged as interaction and refused.
        assertEquals("[actionbar] [Ward] You can't use blocks here.\n", play.run("useon 5 64 5"));
        play.run("useon 6 63 6");
        assertTrue(play.run("block 6 64 6").contains("minecraft:glass"), "placing on plain ground");
        // Sneaking passes over the machine's click, so only the place check applies and the glass
        // lands on top of the machine at 5 65 5.
        play.run("sneak on", "useon 5 64 5");
        assertTrue(play.run("block 5 65 5").contains("minecraft:glass"), "sneaking places against the machine");
    }

    private static int fireballs(String entities) {
        // Counts the literal id with the same split-with-limit -1 count as
        // AbilityFamiliesTest.count.
        return entities.split("minecraft:fireball", -1).length - 1;
    }

    @Test
    void wardRules() {
        new Play(); // loads the mod
        // At the default radius 8, a ward at 10 64 10 spans x and z from 2 to 18.
        WardBlockEntity ward = new WardBlockEntity(new class_2338(10, 64, 10), SuperpowersMod.WARD_BLOCK.method_9564());
        UUID owner = UUID.randomUUID(), listed = UUID.randomUUID(), stranger = UUID.randomUUID();
        ward.setOwner(owner, "Owner");

        // The column: square, every height; at radius 8 the corner is in, one past the side is out.
        assertTrue(ward.columnContains(18, 2));
        assertFalse(ward.columnContains(19, 10));
        assertFalse(ward.columnContains(10, 1));

        // Owner always; strangers follow the public mask (private by default).
        for (WardBlockEntity.WardFlag f : WardBlockEntity.WardFlag.values()) {
            assertTrue(ward.mayDo(owner, f));
            assertFalse(ward.mayDo(stranger, f));
        }
        // togglePublic returns the flag's new state, here on.
        assertTrue(ward.togglePublic(WardBlockEntity.WardFlag.INTERACT));
        assertTrue(ward.mayDo(stranger, WardBlockEntity.WardFlag.INTERACT));

        // A listed player gets only their own flags, not the public ones; toggling twice takes a flag back.
        assertTrue(ward.toggleGrant(listed, "Listed", WardBlockEntity.WardFlag.BREAK));
        // The blank name leaves the stored name Listed unchanged. The second PLACE toggle returns
        // false because the flag goes off.
        assertTrue(ward.toggleGrant(listed, "", WardBlockEntity.WardFlag.PLACE));
        assertFalse(ward.toggleGrant(listed, "", WardBlockEntity.WardFlag.PLACE));
        assertTrue(ward.mayDo(listed, WardBlockEntity.WardFlag.BREAK));
        assertFalse(ward.mayDo(listed, WardBlockEntity.WardFlag.PLACE));
        assertFalse(ward.mayDo(listed, WardBlockEntity.WardFlag.INTERACT));
        assertEquals("Listed", ward.getGrants().get(listed).name);
        // A null id gets no permission.
        assertFalse(ward.mayDo(null, WardBlockEntity.WardFlag.BREAK));
        // Removed, they fall back to the public mask.
        ward.removeGrant(listed);
        assertTrue(ward.mayDo(listed, WardBlockEntity.WardFlag.INTERACT));
        assertFalse(ward.mayDo(listed, WardBlockEntity.WardFlag.BREAK));

        // A saved radius that is not a tier starts the cycle over at 8; none read falls back to 8.
        class_2487 nbt = new class_2487();
        // A saved radius of 20 is used as it is: the column then reaches x 30.
        nbt.method_10569("Radius", 20);
        ward.method_11014(nbt, null);
        assertTrue(ward.columnContains(30, 10));
        // Cycling from 20, which is not a tier, gives 8.
        assertEquals(8, ward.cycleRadius());
        // An empty tag resets the radius to 8, so x 19 is out again and the next cycle gives 16.
        ward.method_11014(new class_2487(), null);
        assertFalse(ward.columnContains(19, 10));
        assertEquals(16, ward.cycleRadius());
    }
}
