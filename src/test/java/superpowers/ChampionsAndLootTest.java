/*
 * Tests champion and elite mobs, gem-based difficulty scaling and the mod's loot additions through
 * the Play session. Champion spawning depends on two chances in the JSON config. withChances
 * rewrites those fields and reloads SuperpowersConfig by reflection through the context class
 * loader. It then runs the test body, and in finally writes the saved text back and reloads again
 * so later tests see the earlier settings. maxHealth and spawned parse the entities listing and
 * spawn output for an entity id such as "#12" and its maximum health.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Champions and difficulty (the mod's mixins on mobs and players) and loot, played through the launcher. */
class ChampionsAndLootTest {

    private static Path config() {
        // The directory comes from the system property superpowers.configDir and falls back to
        // run/config.
        return Path.of(System.getProperty("superpowers.configDir", "run/config"), "superpowers_config.json");
    }

    /** Plays with the config's champion and elite chances set (1 = always), then restores the config the game had. */
    static void withChances(int champion, int elite, ThrowingConsumer<Play> body) throws Exception {
        Play play = new Play();
        String saved = Files.readString(config());
        // Each pattern needs exactly one space after the colon and a plain integer. A field
        // written any other way is left unchanged.
        write(saved.replaceAll("\"championSpawnChance\": \\d+", "\"championSpawnChance\": " + champion)
                .replaceAll("\"eliteSpawnChance\": \\d+", "\"eliteSpawnChance\": " + elite));
        // The finally block restores and reloads the saved config even when an assertion in the
        // body fails.
        try {
            play.run("/rules accept");
            body.accept(play);
        } finally {
            write(saved);
        }
    }

    /**
     * Unlike Consumer, this lets the test body throw checked exceptions such as those from file
     * access.
     */
    interface ThrowingConsumer<T> { void accept(T t) throws Exception; }

    private static void write(String json) throws Exception {
        Files.writeString(config(), json);
        // load is static, so it is invoked with a null receiver; calling it makes the running game
        // read the file just written.
        Class.forName("superpowers.SuperpowersConfig", true, Thread.currentThread().getContextClassLoader()).getMethod("load").invoke(null);
    }

    private static final Pattern HEALTH = Pattern.compile("health ([\\d.]+)/([\\d.]+)");

    /** The max health `entities` shows for that entity ("#id"). */
    private static double maxHealth(Play play, String id) {
        // The id is quoted so "#" is literal, and the space after it stops "#1" from matching
        // "#12". [^\n]* keeps the match on that entity's line, so "#12 ... health 20.0/26.0" gives
        // 26.0.
        Matcher m = Pattern.compile(Pattern.quote(id) + " [^\n]* health [\\d.]+/([\\d.]+)").matcher(play.run("entities"));
        assertTrue(m.find(), id);
        return Double.parseDouble(m.group(1));
    }

    private static String spawned(String out) {
        Matcher m = Pattern.compile("spawned (#\\d+)").matcher(out);
        assertTrue(m.find(), out);
        return m.group(1);
    }

    // ---------------------------------------------------------------- Champions

    @Test
    void anEliteAwakensWithThreeToFiveBodyguardsBearingItsSurname() throws Exception {
        // Both chances are 1, so a natural zombie spawn always turns elite.
        withChances(1, 1, play -> {
            String out = play.run("spawn zombie 6.5 64 6.5 natural");
            assertTrue(out.contains("☠️ ELITE ☠ ") && out.contains("has awakened nearby!"), out);
            String all = play.run("entities");
            // The elite's name is wrapped in skull marks and has 400/400 health. Group 1 is its
            // full name.
            Matcher elite = Pattern.compile("minecraft:zombie \"☠ ([^\"]*) ☠\" at [^\n]* health 400\\.0/400\\.0").matcher(all);
            assertTrue(elite.find(), "an elite has 20x health: " + all);
            // Guards are starred, have 200/200 health, and group 1 is their first word, which must
            // appear inside the elite's name.
            Matcher guard = Pattern.compile("minecraft:zombie \"★ (\\S+) [^\"]*★\" at [^\n]* health 200\\.0/200\\.0").matcher(all);
            int guards = 0;
            while (guard.find()) {
                guards++;
                assertTrue(elite.group(1).contains(guard.group(1)), "a guard bears its elite's surname: " + all);
            }
            assertTrue(guards >= 3 && guards <= 5, guards + " bodyguards\n" + all);
        });
    }

    @Test
    void aChampionsAuraBuffsNearbyMonstersAndAfflictsPlayersByItsElement() throws Exception {
        // The champion chance is 1 and the elite chance is 1,000,000; the test then expects a
        // plain Champion title.
        withChances(1, 1_000_000, play -> {
            // The natural spawn becomes the champion, while the commanded spawn two blocks away
            // stays a plain zombie that can receive its aura. The 20 ticks give the aura time to
            // apply.
            play.run("spawn zombie 6.5 64 0.5 natural", "spawn zombie 8.5 64 0.5");
            play.run("tick 20");
            String mobs = play.run("entities");
            // Group 1 is the element word that the switch below branches on.
            Matcher champion = Pattern.compile("minecraft:zombie \"★ (\\w+) Champion ★\"[^\n]*").matcher(mobs);
            assertTrue(champion.find(), mobs);
            assertFalse(champion.group().contains("effects"), "its aura is not for itself: " + champion.group());
            // The plain zombie keeps its translation-key name, and its effects list must include
            // the effect the assertion message names.
            assertTrue(mobs.matches("(?s).*minecraft:zombie \"entity\\.minecraft\\.zombie[^\n]*effects \\[[^\n]*minecraft:field_5910.*"),
                    "the plain zombie gets strength: " + mobs);
            String player = play.run("inv");
            switch (champion.group(1)) {
                // Infernal is checked by lost health rather than by an effect entry; every title
                // not listed falls to the default branch.
                case "Infernal" -> assertFalse(player.startsWith("health 20.0/20.0"), "set on fire: " + player);
                case "Glacial" -> assertTrue(player.contains("minecraft:slowness"), player);
                case "Venomous" -> assertTrue(player.contains("minecraft:field_5899"), player);
                case "Withering" -> assertTrue(player.contains("minecraft:field_5920"), player);
                default -> assertTrue(player.contains("minecraft:weakness"), player);
            }
        });
    }

    @Test
    void aSlainChampionSpillsTokensDiamondsIronAndExperience() throws Exception {
        withChances(1, 1_000_000, play -> {
            play.run("give superpowers_mod:awakened_netherite_sword", "select 1", "spawn zombie 4.5 64 0.5 natural");
            String entities = "";
            for (int i = 0; i < 300 && !entities.contains("superpowers_mod:ancient_token"); i++) { // 200 health behind 20 armour
                play.run("attack zombie", "tick 12");
                entities = play.run("entities");
            }
            // A single slain champion drops exactly one token.
            assertTrue(entities.contains("1 superpowers_mod:ancient_token"), entities);
            assertTrue(entities.contains("minecraft:diamond") && entities.contains("minecraft:iron_ingot"), "diamonds and iron: " + entities);
            assertTrue(entities.contains("minecraft:experience_orb"), entities);
        });
    }

    // ---------------------------------------------------------------- Difficulty

    /** A slime is a monster but not a hostile mob: never a champion, yet scaled to the nearest player's gems. */
    @Test
    void aNaturalSlimeGrowsWithTheNearestPlayersGemsButNeverBecomesAChampion() throws Exception {
        withChances(1, 1, play -> {
            assertTrue(PowersTest.useNew(play, "fire_gem").contains("MASTERED"));
            // A natural spawn is scaled, but the slime must not be announced as an awakened
            // champion.
            String natural = play.run("spawn slime 10.5 64 10.5 natural");
            assertFalse(natural.contains("awakened"), natural);
            // the gem unlocks two powers (fire and dna_infused): x1.16 health at 0.08 a power; a commanded spawn is not scaled
            assertEquals(maxHealth(play, spawned(play.run("spawn slime 14.5 64 10.5"))) * 1.16, maxHealth(play, spawned(natural)), 0.01);
        });
    }

    @Test
    void aPlayerWithoutGemsTakesHalfTheDamageOfAMonstersBlow() {
        Play play = PowersTest.withRulesAccepted();
        // The zombie is spawned one block from the player and given 5 ticks to land a blow.
        play.run("spawn zombie 1.5 64 0.5", "tick 5");
        Matcher m = HEALTH.matcher(play.run("inv"));
        assertTrue(m.find());
        assertEquals(19.0, Double.parseDouble(m.group(1)), 0.001, "a zombie hits for 2, softened by half");
    }

    // ---------------------------------------------------------------- Loot

    /** The two chest tables the mod names get a pool of one Ancient Token a roll at a 25% chance; other tables none. */
    @Test
    void twoChestLootTablesSometimesHoldAnAncientToken() {
        Play play = PowersTest.withRulesAccepted();
        // rolls counts the tables that paid out, so the inventory must end with that many tokens,
        // which is 2.
        int rolls = 0;
        for (String table : new String[] {"minecraft:field_38438", "minecraft:field_274"}) {
            String gave = "";
            // Up to 60 rolls per table until one gives an item. At 25% a roll, all 60 miss with a
            // chance of about 0.75^60, roughly 3e-8.
            for (int i = 0; i < 60 && !gave.contains("Gave 1 items"); i++) gave = play.run("/loot give Player loot " + table);
            assertTrue(gave.contains("Gave 1 items"), table + ": " + gave);
            rolls++;
        }
        assertTrue(play.run("inv").contains(rolls + " superpowers_mod:ancient_token"));
        // Twenty rolls of a table the mod does not name must all give nothing.
        for (int i = 0; i < 20; i++) assertTrue(play.run("/loot give Player loot minecraft:chests/other").contains("Gave 0 items"));
    }

    @Test
    void aSoulCollectorWeaponsKillsDropTheMobsSpawnEggsAndHeads() {
        Play play = PowersTest.withRulesAccepted();
        // The sword carries the soul_collector enchantment at level 3, set through item component
        // syntax.
        play.run("give netherite_sword[enchantments={levels:{\"superpowers_mod:soul_collector\":3}}]", "select 1");
        String drops = "";
        for (int i = 0; i < 80 && !(drops.contains("minecraft:zombie_spawn_egg") && drops.contains("minecraft:field_8470")); i++) { // 20% each a kill
            // Each zombie spawns with 0.1 health, so one attack kills it and every round is one
            // kill.
            Matcher m = Pattern.compile("spawned (#\\d+)").matcher(play.run("spawn zombie 1.5 64 0.5 {Health:0.1f}"));
            assertTrue(m.find());
            play.run("attack " + m.group(1));
            drops = play.run("entities");
        }
        assertTrue(drops.contains("1 minecraft:zombie_spawn_egg") && drops.contains("1 minecraft:field_8470"), "an egg and a zombie head\n" + drops);
    }
}
