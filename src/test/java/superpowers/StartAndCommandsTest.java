/*
 * Starts the game through Play, and for data generation through Boot.main, then checks what
 * start-up, joining, commands and tools produce. Some checks read game-side classes by reflection
 * through GameClassLoader.get(), since they are loaded by the game's class loader and not the
 * test's. The config test rewrites the real config file and always resets it to an empty object
 * and reloads in finally, so later tests start from defaults. Most tests build their own Play, so
 * no session state is shared.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import standin.Boot;
import standin.mixin.GameClassLoader;

class StartAndCommandsTest {

    /** The registries hold the mod's blocks, block items, items, block entity types and entity types. */
    @Test
    void modStartRegistersItsContent() {
        Play play = new Play();
        String out = play.run("/rules accept", "give superpowers_mod:dna_extractor", "give superpowers_mod:heart_sword",
                "select 1", "useon 3 63 3", "block 3 64 3", "spawn superpowers_mod:baby_shicken 6 64 6");
        assertTrue(out.contains("gave 1 superpowers_mod:heart_sword"), out);
        assertTrue(out.contains("superpowers_mod:dna_extractor") && out.contains("DnaExtractorBlockEntity"), out);
        assertTrue(out.contains("spawned") && out.contains("superpowers_mod:baby_shicken") && out.contains("health 8.0/8.0"), out);
    }

    /** Each of the five screen handler types opens its screen on the client; the block entity renderers draw. */
    @Test
    void clientStartOpensEveryScreenAndRenders() {
        Play play = new Play();
        play.run("/rules accept");
        String[] blocks = {"bounty_board", "dna_extractor", "player_shop", "zenith_forge"};
        // The four blocks stand at x = 2i + 2, that is x 2, 4, 6 and 8, at y 64, in array order.
        for (int i = 0; i < blocks.length; i++) play.run("give superpowers_mod:" + blocks[i], "select 1", "useon " + (2 * i + 2) + " 63 0");
        // Each block is used and its screen closed in turn; the block at 6 64 0 is the player
        // shop.
        String out = play.run("useon 2 64 0", "close", "useon 4 64 0", "close", "useon 6 64 0", "close", "useon 8 64 0", "close");
        for (String screen : List.of("BountyBoardScreen", "DnaExtractorScreen", "PlayerShopScreen", "ZenithForgeScreen")) {
            assertTrue(out.contains("[screen] " + screen), out);
        }
        // Bob does not own the shop, so using it opens the customer screen.
        out = play.run("join Bob", "as Bob", "/rules accept", "useon 6 64 0");
        assertTrue(out.contains("[screen] PlayerShopCustomerScreen"), out);
        out = play.run("close", "render 2 64 0");
        // The render must report all four block entities and no error.
        assertTrue(out.contains("rendered") && out.contains("4 block entities") && !out.contains("error"), out);
    }

    /** The lexicon comes once per player, the rules until accepted, and PowerData reaches the client on joining. */
    @Test
    void joinGivesTheLexiconOnceShowsRulesAndSyncsPowers() throws Exception {
        Play play = new Play();
        String first = play.run("join Bob");
        assertTrue(first.contains("[chat to Bob] [!] A strange lexicon materializes"), first);
        assertTrue(first.contains("[title to Bob] SERVER RULES"), first);
        // Bob unlocks fire so that his sync payload has a power to carry.
        play.run("as Bob", "give superpowers_mod:fire_gem", "select 1", "use", "as Player");

        // Rejoining before accepting: the rules again, no second lexicon, and Bob's powers are sent to his client.
        int before = payloads().size();
        String again = play.run("leave Bob", "join Bob");
        assertFalse(again.contains("lexicon"), again);
        assertTrue(again.contains("[chat to Bob] » You must accept the rules to play"), again);
        // payloads() builds a fresh list on each call; the second call must hold at least before
        // entries for subList to work.
        List<String> sent = payloads().subList(before, payloads().size());
        assertTrue(sent.stream().anyMatch(s -> s.startsWith("Bob PowerSyncPayload") && s.contains("fire")), sent.toString());

        play.run("as Bob", "/rules accept", "as Player");
        String third = play.run("leave Bob", "join Bob");
        assertFalse(third.contains("lexicon") || third.contains("RULES"), third); // accepted this rules version
        // The lexicon from the first join is still in Bob's slot 0.
        assertTrue(play.run("as Bob", "inv").contains("slot 0: 1 superpowers_mod:heros_lexicon"), "Bob comes back with his first lexicon");
    }

    /** The server-to-client payloads that crossed so far, as "player PayloadName unlockedPowers". */
    private static List<String> payloads() throws Exception {
        // The class is loaded by name through the game's class loader, and its static log() is
        // called by reflection.
        Class<?> bus = Class.forName("net.fabricmc.fabric.impl.networking.PayloadBus", true, GameClassLoader.get());
        return ((List<?>) bus.getMethod("log").invoke(null)).stream().map(s -> {
            try {
                Object player = s.getClass().getMethod("player").invoke(s);
                // The player's name object is read with method_5477 and turned into text with
                // getString.
                Object name = player.getClass().getMethod("method_5477").invoke(player);
                Object payload = s.getClass().getMethod("payload").invoke(s);
                String text = name.getClass().getMethod("getString").invoke(name) + " " + payload.getClass().getSimpleName();
                if (payload.getClass().getSimpleName().equals("PowerSyncPayload")) {
                    Object data = payload.getClass().getMethod("data").invoke(payload);
                    // unlockedPowers is read as a public field and printed through its own
                    // toString.
                    text += " " + data.getClass().getField("unlockedPowers").get(data);
                }
                return text;
            } catch (ReflectiveOperationException e) {
                // Any reflection failure becomes an unchecked exception so the stream lambda can
                // throw it.
                throw new IllegalStateException(e);
            }
        }).toList();
    }

    /** A value edited in config/superpowers_config.json is what the game then uses; load writes the file back whole. */
    @Test
    void configFileIsReadBackAndRewritten() throws Exception {
        new Play();
        // The config folder comes from the superpowers.configDir system property.
        Path file = Path.of(System.getProperty("superpowers.configDir"), "superpowers_config.json");
        // load is taken from the game-side copy of SuperpowersConfig, so the copy the game uses is
        // the one reloaded.
        Method load = Class.forName("superpowers.SuperpowersConfig", true, GameClassLoader.get()).getMethod("load");
        try {
            Files.writeString(file, "{\"rulesHeader\": \"HOUSE RULES\", \"serverRules\": [\"Build far from spawn.\"], \"rulesRequireAccept\": false}");
            load.invoke(null);
            String saved = Files.readString(file);
            // The file held only three keys; after load it also holds jediMaxEnergy at its default
            // of 100, so load wrote every field back.
            assertTrue(saved.contains("\"rulesHeader\": \"HOUSE RULES\"") && saved.contains("\"jediMaxEnergy\": 100"), saved);

            // A new Play reads the reloaded config, and joined holds what it printed on joining.
            Play play = new Play();
            assertTrue(play.joined.contains("[title] HOUSE RULES") && play.joined.contains("[chat] 1. Build far from spawn."), play.joined);
            assertFalse(play.joined.contains("You must accept"), play.joined);
            // With rulesRequireAccept false, seeing the rules is enough, and the break goes
            // through without /rules accept.
            assertEquals("3 63 3: Block{minecraft:air}\n", play.run("break 3 63 3", "block 3 63 3")); // accepted by being informed

            // A file that does not parse keeps the values in use and is left as the user wrote it.
            Files.writeString(file, "{ \"rulesHeader\": ");
            load.invoke(null);
            // The broken file must be left byte for byte as written.
            assertEquals("{ \"rulesHeader\": ", Files.readString(file));
        } finally {
            // Writing an empty object and reloading puts every value back to its default for later
            // tests.
            Files.writeString(file, "{}");
            load.invoke(null);
        }
    }

    /** The rules, mastery and DNA commands, their refusals and their op gate; the ward command. */
    @Test
    void commandsDoTheirWorkAndRefuseBadInput() {
        Play play = new Play();
        assertTrue(play.run("/rules").contains("[chat] » SERVER RULES «"));
        assertTrue(play.run("/rules accept").contains("[title] ✔ RULES ACCEPTED"));
        assertTrue(play.run("/rules accept").contains("[actionbar] You've already accepted the server rules."));

        // The druid gem is unlocked before the mastery commands run.
        play.run("give superpowers_mod:druid_gem", "select 1", "use");
        assertTrue(play.run("/maxmastery fire").contains("[chat] [Dev] Successfully MAXED mastery for: fire"));
        // ALL is accepted in capitals and echoed as all.
        assertTrue(play.run("/resetmastery ALL").contains("[chat] [Dev] Successfully reset mastery for: all"));
        assertTrue(play.run("/maxmastery wood").contains("[chat] Unknown gem. Use 'all' or a specific gem name."));

        // The mob name is matched without regard to case and echoed in lower case, so the next
        // attempt counts as a duplicate.
        assertTrue(play.run("/dna unlock Zombie").contains("[chat] [DNA Injected: zombie]"));
        assertTrue(play.run("/dna unlock zombie").contains("[chat] Player already has that DNA!"));
        assertTrue(play.run("/dna unlock dragonfly").contains("[chat] [!] Invalid mob name."));
        // Key H opens the DNA screen, which lists unlocked mobs by display name.
        String screen = play.run("key H", "screen", "close");
        assertTrue(screen.contains("\"Zombie\"") && !screen.contains("\"Dragonfly\""), screen);
        assertTrue(play.run("/dna unlock_all").contains("[chat] [Master DNA Set Injected]"));
        screen = play.run("key H", "screen", "close");
        assertTrue(screen.contains("\"Zombie\"") && screen.contains("\"Witch\"") && screen.contains("\"Ender Dragon\""), screen);
        assertTrue(play.run("/dna clear").contains("[chat] [DNA Database Purged]"));
        assertTrue(play.run("key H", "screen", "close").contains("DNA Database is Empty"));

        assertTrue(play.run("/ward").contains("[chat] [Ward] No ward covers this spot."));
        play.run("give superpowers_mod:ward_block", "select 1", "useon 3 63 3");
        // Once a ward block is placed on 3 63 3, /ward opens its settings screen.
        assertTrue(play.run("/ward").contains("[screen] WardScreen \"Ward Settings\""));

        play.run("close", "join Bob", "as Bob", "/rules accept");
        for (String command : List.of("/dna unlock zombie", "/dna clear", "/maxmastery all", "/resetmastery all", "/ward")) {
            // Bob is not an operator, and each gated command is answered as unknown.
            assertTrue(play.run(command).contains("Unknown or incomplete command"), command);
        }
    }

    /** The data generator writes the mod's 22 crafting recipes as JSON. */
    @Test
    void datagenWritesTheRecipes() throws Exception {
        Path dir = Files.createTempDirectory("superpowers-datagen");
        // Boot.main with the datagen word writes generated data under the temp folder.
        Boot.main(new String[] {"datagen", dir.toString()});
        Path recipes = dir.resolve("data/superpowers_mod/recipe");
        try (Stream<Path> files = Files.list(recipes)) {
            // Only files ending in .json are counted, and there must be exactly 22.
            assertEquals(22, files.filter(p -> p.toString().endsWith(".json")).count());
        }
        JsonObject forge = JsonParser.parseString(Files.readString(recipes.resolve("zenith_forge.json"))).getAsJsonObject();
        assertEquals("minecraft:crafting_shaped", forge.get("type").getAsString());
        // The pattern array is compared through its JSON text.
        assertEquals("[\"III\",\"TAT\",\"OOO\"]", forge.get("pattern").toString());
        assertEquals("superpowers_mod:ancient_token", forge.getAsJsonObject("key").getAsJsonObject("T").get("item").getAsString());
        assertEquals("superpowers_mod:zenith_forge", forge.getAsJsonObject("result").get("id").getAsString());
        JsonObject mushroom = JsonParser.parseString(Files.readString(recipes.resolve("red_mushroom.json"))).getAsJsonObject();
        assertEquals("minecraft:crafting_shapeless", mushroom.get("type").getAsString());
        assertEquals(3, mushroom.getAsJsonArray("ingredients").size());
    }

    /** The `gametest` word runs every MechanicGameTests test and reports each one. */
    @Test
    void gameTestsRunAndReport() throws Exception {
        // The class is loaded without initialising it, and only methods with an annotation whose
        // simple name is class_6302 count as declared tests.
        long declared = Arrays.stream(Class.forName("superpowers.gametest.MechanicGameTests", false, getClass().getClassLoader()).getDeclaredMethods())
                .filter(m -> Arrays.stream(m.getAnnotations()).anyMatch(a -> a.annotationType().getSimpleName().equals("class_6302")))
                .count();
        String out = new Play().run("gametest");
        // Only lines of the form "PASS mechanicgametests.name ..." or "FAIL mechanicgametests.name
        // ..." count as reports.
        long reported = out.lines().filter(l -> l.matches("(PASS|FAIL) mechanicgametests\\.\\w+ .*")).count();
        // Requiring more than 50 declared tests stops the test from passing when both counts are
        // zero.
        assertTrue(declared > 50, "declared " + declared);
        assertEquals(declared, reported, out);
        assertTrue(out.contains("PASS mechanicgametests.bountyGenerationAndRewards"), out);
        assertTrue(out.contains("PASS mechanicgametests.hydraPaxelMinesAllThree"), out);
        assertFalse(out.contains("error:"), out);
    }
}
