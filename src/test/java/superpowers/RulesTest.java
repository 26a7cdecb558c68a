/*
 * Checks the game rules beneath the mod's features, partly through scripted Play sessions and
 * partly by calling DifficultyScaler, ArenaZones and ServerRules directly on hand-built server,
 * world and player objects. The socketed helper builds a session with gems already bonded into
 * gear, and health pulls one entity's current health out of printed text. ArenaZones keeps static
 * maps and SuperpowersConfig a shared INSTANCE, so the tests that touch them clear or restore them
 * in finally blocks. Then other tests in the same JVM do not see their changes.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: socket effects, difficulty scaling, arena zones, PvP and damage rules. */
class RulesTest {

    /** A new game where "Player" has socketed each gem into its own piece of gear with the Zenith Forge (at 3 64 3); the gear ends up in hotbar slots 8, 7, ... */
    private static Play socketed(String... gearAndGem) {
        // One forge, placed on 3 63 3 and so standing at 3 64 3, is reused for every pair of gear
        // and gem.
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:zenith_forge", "select 1", "useon 3 63 3");
        // Arguments come in pairs, gear then gem; an odd count throws
        // ArrayIndexOutOfBoundsException on the last i + 1.
        for (int i = 0; i < gearAndGem.length; i += 2) {
            // Each pair is given, the forge opened by using its block, and screen slots 31 and 32
            // shift-clicked to move the two new items into the forge.
            play.run("give superpowers_mod:" + gearAndGem[i], "give superpowers_mod:" + gearAndGem[i + 1], "useon 3 64 3",
                    "slot 31 shift", "slot 32 shift");
            // Bonding must print exactly this line, so a failed bond stops the setup with an
            // assertion error.
            assertEquals("[actionbar] [Power Gem successfully bonded!]\n", play.run("click Forge"));
            // Shift-clicking result slot 2 moves the socketed gear back into the inventory before
            // the forge is closed.
            play.run("slot 2 shift", "close");
        }
        return play;
    }

    private static float health(String entities, String who) {
        // With (?s) the whole output is one match, and the greedy leading .* reaches the last line
        // naming who; [^\n]* keeps the capture on that line. For example, "minecraft:zombie at 3.5
        // 64.0 0.5 health 18.4/20.0" gives 18.4. With no match the text is returned unchanged and
        // parseFloat throws NumberFormatException.
        return Float.parseFloat(entities.replaceAll("(?s).*" + who + "[^\n]* health ([0-9.]+)/.*", "$1"));
    }

    // ---------------------------------------------------------------- SocketEffects

    /** Tech core: the weapon's extra hit is 15 against a metal mob (iron golem) and 5 against any other. */
    @Test
    void techCoreHitsMetalMobsHarder() {
        // a bow's own melee hit (1) is below either, so only the extra hit shows
        Play play = socketed("awakened_bow", "tech_gem");
        // The zombie and the golem are spawned at separate spots and each is attacked once, twenty
        // ticks apart.
        play.run("select 8", "spawn zombie 0.5 64 3.5", "spawn iron_golem 3.5 64 0.5", "tick 20", "attack zombie", "tick 20", "attack iron_golem");
        String mobs = play.run("entities");
        // Both start at 20 health, so the loss is the extra hit: 20 - 15 left means 5 for the
        // zombie, and 20 - 5 left means 15 for the golem.
        assertEquals(5.0f, 20.0f - health(mobs, "minecraft:zombie"), mobs);
        assertEquals(15.0f, 20.0f - health(mobs, "minecraft:iron_golem"), mobs);
    }

    /** Size core: sneak + use cycles the mining mode (1x1, 3x3, 5x5); a break then clears that square in the plane facing the player. */
    @Test
    void sizeCoreCyclesItsMiningModeAndBreaksThatSquare() {
        Play play = socketed("awakened_netherite_pickaxe", "size_gem");
        // Pitch 90 looks straight down, so the square lies flat at y 63 around the broken block.
        play.run("select 8", "tp 20.5 64 20.5 0 90", "sneak on");
        assertEquals("[actionbar] [Variable Scale Mode: 3x3]\n", play.run("use"));
        play.run("sneak off", "break 20 63 20");
        String after = play.run("block 21 63 21", "block 22 63 20", "block 20 62 20");
        // In 3x3 mode, breaking 20 63 20 clears x and z 19 to 21 at y 63. So 21 63 21 is air, 22
        // 63 20 is just outside and stays grass, and the dirt below is untouched.
        assertTrue(after.contains("21 63 21: Block{minecraft:air}") && after.contains("22 63 20: Block{minecraft:grass_block}")
                && after.contains("20 62 20: Block{minecraft:dirt}"), after);
        play.run("sneak on");
        assertEquals("[actionbar] [Variable Scale Mode: 5x5]\n", play.run("use"));
        // After 5x5 the mode wraps back to 1x1.
        assertEquals("[actionbar] [Variable Scale Mode: 1x1]\n", play.run("use"));
        play.run("sneak off", "break 20 63 26");
        // 21 63 26 is next to the broken block, so grass there shows that only one block went.
        assertTrue(play.run("block 21 63 26").contains("grass_block"), "1x1 breaks one block");
    }

    /** Time core: use restores the blocks recently broken around the player, one matching block paid for each; an unpaid one waits. */
    @Test
    void timeCoreRestoresRecentlyBrokenBlocksForOneBlockEach() {
        Play play = socketed("awakened_netherite_pickaxe", "time_gem");
        // broken out of pickup reach, so nothing is paid with the drops
        play.run("select 8", "tp 60.5 64 60.5 0 90", "break 64 63 60", "break 64 63 62", "tick 5");
        // No grass is in the inventory, so neither drop was picked up.
        assertFalse(play.run("inv").contains("grass_block"));
        // A single grass block is given, so only one of the two broken blocks can be paid for;
        // select 8 keeps the pickaxe in hand.
        play.run("give grass_block", "select 8");
        assertEquals("[actionbar] [Time Reversion] Rewound local timeline to restore 1 broken blocks!\n", play.run("use"));
        String blocks = play.run("block 64 63 60", "block 64 63 62");
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one is the number of
        // grass readings: exactly one block came back.
        assertEquals(1, blocks.split("grass_block", -1).length - 1, blocks);
        // Using again at once prints nothing.
        assertEquals("", play.run("use"), "the 40-tick cooldown");
        play.run("give grass_block", "select 8", "tick 40");
        assertTrue(play.run("use").contains("restore 1 broken blocks!"));
        // Three pieces mean two grass readings: the waiting block was restored once paid for.
        assertTrue(play.run("block 64 63 60", "block 64 63 62").split("grass_block", -1).length == 3);
        play.run("tick 40");
        // Forty ticks later nothing is left to restore, and the message says so.
        assertTrue(play.run("use").contains("[Time Reversion] No recent localized timeline anomalies detected."));
    }

    /** Lightning core on a pickaxe: a block whose drop has no smelted form still drops it once, whether or not the 30% roll strikes. */
    @Test
    void lightningPickaxeDropsEachBrokenBlockOnce() {
        Play play = socketed("awakened_netherite_pickaxe", "lightning_gem");
        // Twenty compact habitats are placed along z 8 from x -10 to 9, each standing at y 64.
        play.run("give superpowers_mod:compact_habitat 20", "select 1");
        for (int x = -10; x < 10; x++) play.run("useon " + x + " 63 8");
        play.run("select 8");
        for (int x = -10; x < 10; x++) play.run("break " + x + " 64 8");
        // Twenty habitat item entities, one per broken block, show that no block dropped twice or
        // not at all.
        assertEquals(20, play.run("entities").split("minecraft:item \"item.superpowers_mod.compact_habitat\"", -1).length - 1);
    }

    /** Dragon core on a pickaxe: left-clicking a block breaks it at once, for one point of durability. */
    @Test
    void dragonPickaxeBreaksOnLeftClick() {
        Play play = socketed("awakened_netherite_pickaxe", "dragon_gem");
        // The break here is the left-click, and it takes the grass at 5 63 5 at once.
        play.run("select 8", "break 5 63 5");
        assertTrue(play.run("block 5 63 5").contains("minecraft:air"));
        assertTrue(play.run("inv").contains("socketed_gems=Optional[[dragon, empty, empty]], minecraft:field_49629=Optional[1]}"));
    }

    /** Armour sockets: a healing gem adds 4 max health and heals over time; a gravity gem cancels fall damage. */
    @Test
    void armourSocketsRaiseMaxHealthAndCancelFalls() {
        Play play = socketed("infused_netherite_helmet", "healing_gem");
        // The same helmet gets a second gem: the gravity gem is given, the forge reopened, slots
        // 38 and 31 shift-clicked in and bonded. The helmet is then selected from slot 8 and put
        // on with use.
        play.run("give superpowers_mod:gravity_gem", "useon 3 64 3", "slot 38 shift", "slot 31 shift", "click Forge", "slot 2 shift", "close",
                "select 8", "use", "tick");
        // Max health 24 is the base 20 plus 4 from the healing gem.
        assertTrue(play.run("inv").contains("health 20.0/24.0"));
        // Standing height is y 64, so y 74 is a ten-block drop that would normally hurt.
        play.run("tp 0.5 74 0.5", "tick 30");
        assertTrue(play.run("inv").contains("health 20.0/24.0"), "no fall damage");
        play.run("tick 80");
        assertTrue(play.run("inv").contains("health 21.0/24.0"), "one heal per 80 ticks with one healing gem");
    }

    /** Jedi core in the held sword: a projectile hit is parried (no damage) and a fresh arrow sent off along the player's look. */
    @Test
    void jediSwordParriesProjectiles() {
        Play play = socketed("awakened_netherite_sword", "jedi_gem");
        // The arrow starts six blocks straight above the player and falls onto them.
        play.run("select 8", "tp 0.5 64 0.5 0 0", "spawn arrow 0.5 70 0.5", "tick 30");
        String after = play.run("entities");
        // Health stays at 20, and an arrow entity still exists afterwards.
        assertEquals(20.0f, health(after, "\"Player\""), after);
        assertTrue(after.contains("minecraft:arrow"), after);
        // Slot 2 holds no sword, so the same arrow lands and costs one health.
        play.run("select 2", "spawn arrow 0.5 70 0.5", "tick 30");
        assertEquals(19.0f, health(play.run("entities"), "\"Player\""), "bare-handed the arrow hits");
    }

    // ---------------------------------------------------------------- DifficultyScaler

    /** A naturally spawned hostile is scaled to the nearest player's gems (+0.08 of its health a gem); other spawns, or a gemless nearest player, leave it alone. */
    @Test
    void hostilesScaleToTheNearestPlayersGems() throws Exception {
        // No natural spawn may roll a champion here, or its health would hide the scaling.
        ChampionsAndLootTest.withChances(Integer.MAX_VALUE, 1, play -> {
            // Using a gem unlocks it, so the player has one gem here and two after the next use.
            play.run("give superpowers_mod:fire_gem", "select 1", "use");
            // With one gem a 20-health zombie gets 20 × 1.08 = 21.6, and with two 20 × 1.16 =
            // 23.2; the difference is 1.6.
            float one = health(play.run("spawn zombie 3.5 64 0.5 natural"), "zombie");
            play.run("give superpowers_mod:frost_gem", "select 1", "use");
            float two = health(play.run("spawn zombie 3.5 64 1.5 natural"), "zombie");
            assertTrue(one > 20.0f, "scaled: " + one);
            assertEquals(1.6f, two - one, 1e-4, "one more gem, 0.08 x 20 more health");
            // The first spawn lacks the natural word, so it is not scaled; the second is about 300
            // blocks from everyone.
            String spawned = play.run("spawn zombie 3.5 64 3.5", "spawn zombie 300.5 64 0.5 natural");
            assertTrue(spawned.contains("at 3.5 64.0 3.5 health 20.0/20.0"), "not a natural spawn: " + spawned);
            assertTrue(spawned.contains("at 300.5 64.0 0.5 health 20.0/20.0"), "no player within 160: " + spawned);
            // Bob, at 50.5, is nearer than Player to a spawn at 51.5, so Bob's empty gem list
            // decides.
            play.run("join Bob", "as Bob", "tp 50.5 64 0.5");
            assertTrue(play.run("spawn zombie 51.5 64 0.5 natural").contains("health 20.0/20.0"), "Bob, with no gems, is nearest");
        });
    }

    /** New players take less damage from hostile mobs: half at no gems, tapering to none at five; other attackers are not softened. */
    @Test
    void newPlayerProtectionTapersWithGems() {
        new Play(); // loads the mod
        // These objects are built directly, so softenForNewPlayer runs without the Play command
        // loop.
        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(server, class_1937.field_25179, null);
        class_3222 player = new class_3222(server, world, new GameProfile(UUID.randomUUID(), "New"));
        PowerData data = new PowerData();
        // The test later edits data.unlockedPowers in place and expects the method to see each
        // change through this attachment.
        player.setAttached(SuperpowersMod.POWER_DATA, data);
        // The source built with the variable name zombie stands for a hostile-mob hit, and other
        // carries a second player as its attacker.
        class_1282 zombie = new class_1282(class_8111.entry(class_8111.field_42360), new class_1642(class_1299.field_6051, world));
        class_1282 other = new class_1282(class_8111.entry(class_8111.field_42320), new class_3222(server, world, new GameProfile(UUID.randomUUID(), "Pk")));

        // With no gems, 10 is halved to 5.
        assertEquals(5.0f, DifficultyScaler.softenForNewPlayer(player, zombie, 10.0f));
        assertEquals(10.0f, DifficultyScaler.softenForNewPlayer(player, other, 10.0f));
        data.unlockedPowers.addAll(List.of("fire", "frost"));
        // The reduction falls from 50% by ten points a gem: two gems leave 30% off, and 10 × 0.7 =
        // 7.
        assertEquals(7.0f, DifficultyScaler.softenForNewPlayer(player, zombie, 10.0f), 1e-5);
        data.unlockedPowers.addAll(List.of("aqua", "ender", "tech"));
        // At five gems the reduction reaches zero and the full 10 comes through.
        assertEquals(10.0f, DifficultyScaler.softenForNewPlayer(player, zombie, 10.0f));
    }

    // ---------------------------------------------------------------- ArenaZones

    /** Inside the radius (boundary included, measured from the core's block centre, height ignored) and only the same core's arena counts. */
    @Test
    void arenaZonesRadiusNamesAndSameArena() {
        new Play(); // loads the mod
        // The static maps are shared by all tests, so they are emptied before use and again at the
        // end.
        ArenaZones.ACTIVE_ARENAS.clear();
        ArenaZones.ARENA_NAMES.clear();
        class_2338 a = new class_2338(0, 64, 0), b = new class_2338(1000, 64, 0);
        ArenaZones.ACTIVE_ARENAS.put(a, 20L);
        ArenaZones.ACTIVE_ARENAS.put(b, 20L);
        ArenaZones.ARENA_NAMES.put(b, "Colosseum");
        ArenaZones.ARENA_NAMES.put(a, "");

        // Core a's block centre is x 0.5, z 0.5. Edge is 64 blocks away horizontally and counts,
        // with its y of 200 ignored; out, at 64.1, falls outside. Near is about 13.4 blocks from
        // a, and far is 9.5 from b.
        class_1297 edge = at(64.5, 200, 0.5), out = at(64.6, 64, 0.5), near = at(10, 64, 10), far = at(1010, 64, 0);
        assertTrue(ArenaZones.isInArena(edge));
        assertFalse(ArenaZones.isInArena(out));
        assertNull(ArenaZones.nameAt(near), "an empty name is no name");
        assertEquals("Colosseum", ArenaZones.nameAt(far));
        assertNull(ArenaZones.nameAt(out));
        assertTrue(ArenaZones.sameArena(edge, near));
        assertFalse(ArenaZones.sameArena(near, far), "each in a different arena");
        assertFalse(ArenaZones.sameArena(near, out));
        ArenaZones.ACTIVE_ARENAS.clear();
        ArenaZones.ARENA_NAMES.clear();
    }

    /**
     * Only the position matters to the zone checks, so the entity gets a null world and is just
     * moved.
     */
    private static class_1297 at(double x, double y, double z) {
        class_1297 e = new class_1642(class_1299.field_6051, null);
        e.method_5814(x, y, z);
        return e;
    }

    // ---------------------------------------------------------------- PvpRules / PowerDamageManager

    /** An ability spares the caster's teammates and hits other players; burning then spares the holder of the fire gem. */
    @Test
    void abilitiesSpareTeammatesAndFireGemHoldersDoNotBurn() {
        Play play = new Play();
        // Bob unlocks flight and stands at 1.5 1.5, Carol unlocks fire at -1.5 1.5, and Dave has
        // no gem at -1.5 -1.5; all are within a couple of blocks of Player, who unlocks fire last.
        play.run("/rules accept", "join Bob", "join Carol", "join Dave",
                "as Bob", "/rules accept", "tp 1.5 64 1.5", "give superpowers_mod:flight_gem", "select 1", "use",
                "as Carol", "/rules accept", "tp -1.5 64 1.5", "give superpowers_mod:fire_gem", "select 1", "use",
                "as Dave", "/rules accept", "tp -1.5 64 -1.5",
                "as Player", "give superpowers_mod:fire_gem", "select 1", "use");
        // Bob joins Player's team
        play.run("key r", "click Teams");
        // Bob must be listed in the first row before the invite is sent.
        assertTrue(play.run("screen").contains("text (140,56) \"Bob\""));
        assertTrue(play.run("click Send Invite").contains("Invite sent to Bob")); // the first row
        play.run("close", "as Bob", "key r", "click Teams");
        assertTrue(play.run("click Accept Invite").contains("Bob joined Player's team!"));
        play.run("close", "as Player");
        // The r menu selects fire_shockwave and key 1 casts it; sixty ticks let the burning run.
        play.run("key r", "click fire_shockwave", "close", "key 1", "tick 60");
        String after = play.run("entities");
        assertEquals(20.0f, health(after, "\"Bob\""), "a teammate is not set on fire: " + after);
        assertEquals(20.0f, health(after, "\"Carol\""), "fire gem: no burning: " + after);
        assertTrue(health(after, "\"Dave\"") < 20.0f, "the others burn: " + after);
    }

    /** A player's hits do not hurt gem summons (Player's own summoned blazes), while a plain blaze is hurt. */
    @Test
    void playersDoNotHurtGemSummons() {
        Play play = new Play();
        // Player unlocks fire, picks fire_summon from the r menu and casts it with key 1, then
        // holds a netherite sword from slot 1.
        play.run("/rules accept", "give superpowers_mod:fire_gem", "select 1", "use", "key r", "click fire_summon", "close", "key 1",
                "give netherite_sword", "select 1", "tick 20");
        assertTrue(play.run("entities").contains("minecraft:blaze"));
        play.run("attack blaze", "tick 20", "attack blaze");
        String after = play.run("entities");
        // Full-health lines include Player's own 20/20, so one more is subtracted than for the
        // blaze count. With two summons: three full-health lines give four pieces, minus 2 is 2,
        // which matches two blazes.
        assertEquals(after.split("minecraft:blaze ", -1).length - 1, after.split("health 20\\.0/20\\.0", -1).length - 2, "the summons are unhurt: " + after);
        // The spawn output names the new blaze as #N, and that id is attacked so that the hit
        // lands on it and not on a summon.
        String plain = play.run("spawn blaze 0.5 64 4.5").replaceAll("(?s).*spawned (#\\d+).*", "$1");
        play.run("tick 20", "attack " + plain);
        // "1?\d\.\d" matches 0.0 to 19.9 but not 20.0, so any loss of health passes.
        assertTrue(play.run("entities").matches("(?s).*at 0\\.5 64\\.0 4\\.5 health 1?\\d\\.\\d/20\\.0.*"), "a plain blaze is hurt");
    }

    // ---------------------------------------------------------------- ServerRules

    /** Acceptance is for the current rules version only: an older version's tag re-prompts; accepting replaces it, and releases once. */
    @Test
    void rulesAcceptanceIsPerVersionAndReleasesOnce() {
        new Play(); // loads the mod
        SuperpowersConfig cfg = SuperpowersConfig.INSTANCE;
        // The config INSTANCE is shared, so the version is saved here and put back in finally.
        int version = cfg.rulesVersion;
        try {
            MinecraftServer server = new MinecraftServer();
            class_3222 player = new class_3222(server, new class_3218(server, class_1937.field_25179, null), new GameProfile(UUID.randomUUID(), "Old"));
            // The tag for the current version is added directly, as if the player had accepted
            // earlier.
            player.method_5780(ServerRules.acceptedTag());
            ServerRules.onJoin(player);
            assertFalse(ServerRules.PENDING.contains(player.method_5667()), "accepted this version");

            // Raising the version makes the tag the player holds out of date.
            cfg.rulesVersion = version + 1;
            ServerRules.onJoin(player);
            assertTrue(ServerRules.PENDING.contains(player.method_5667()), "a new version re-prompts");
            ServerRules.accept(player);
            assertFalse(ServerRules.PENDING.contains(player.method_5667()));
            // The player's tag set must be exactly the new version's tag.
            assertEquals(java.util.Set.of("accepted_rules_v" + (version + 1)), player.method_5752(), "the old tag is dropped");
            ServerRules.accept(player); // nothing more to release
            ServerRules.onJoin(player);
            // Once accepted, joining again no longer marks the player pending.
            assertFalse(ServerRules.PENDING.contains(player.method_5667()));
        } finally {
            cfg.rulesVersion = version;
        }
    }

    // ---------------------------------------------------------------- ArenaZones expiry

    /** A ticking core refreshes its arena; every 200 ticks it drops arenas whose core stopped refreshing, with their names. */
    @Test
    void aTickingCorePrunesExpiredArenas() {
        new Play(); // loads the mod
        ArenaZones.ACTIVE_ARENAS.clear();
        ArenaZones.ARENA_NAMES.clear();
        try {
            MinecraftServer server = new MinecraftServer();
            class_3218 world = new class_3218(server, class_1937.field_25179, null);
            class_2338 live = new class_2338(0, 64, 0), stale = new class_2338(500, 64, 0);
            // Setting the core block in the world lets world ticks drive it, refreshing its own
            // arena.
            world.method_8501(live, SuperpowersMod.ARENA_CORE_BLOCK.method_9564());
            ArenaZones.ACTIVE_ARENAS.put(stale, 5L);
            // The stale entry has no core block in the world, so nothing refreshes it.
            ArenaZones.ARENA_NAMES.put(stale, "Old");
            // After 199 ticks no prune has run yet, and the live core's arena is already
            // registered.
            for (int i = 0; i < 199; i++) world.tickWorld();
            assertTrue(ArenaZones.isInArena(at(0, 64, 0)));
            // The 200th tick runs the prune: the live arena stays, and the stale one loses its
            // entry and its name.
            world.tickWorld();
            assertTrue(ArenaZones.isInArena(at(0, 64, 0)));
            assertFalse(ArenaZones.isInArena(at(500, 64, 0)));
            assertFalse(ArenaZones.ARENA_NAMES.containsKey(stale));
        } finally {
            ArenaZones.ACTIVE_ARENAS.clear();
            ArenaZones.ARENA_NAMES.clear();
        }
    }
}
