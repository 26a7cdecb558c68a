/*
 * Exercises mobs, champion spawns, quest progress and loot through Play sessions, and reads
 * results from the launcher's entity listing with substring counts and regexes. The champion test
 * rewrites the game's config file and reloads it through the game's own class loader, then
 * restores the saved text in a finally block so later sessions see the original settings.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class MobsAndQuestsTest {

    private static int count(String text, String what) {
        // With limit -1 trailing empty pieces are kept, so n matches always give n + 1 pieces,
        // even at the end of the text: "a,b," split on "," gives 3 pieces, count 2. Pattern.quote
        // makes the searched text literal.
        return text.split(Pattern.quote(what), -1).length - 1;
    }

    // ---------------------------------------------------------------- Baby Shicken

    @Test
    void babyShickenClonesWhenHitAndSwallowsAWatchingPlayerWhole() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:elevator", "select 1", "useon 0 63 3");
        // on a block at eye height, three blocks in front of the player, who therefore looks at it
        play.run("spawn superpowers_mod:baby_shicken 6.5 65 6.5");
        play.run("attack baby_shicken");
        // After a single attack the listing names the mob twice.
        assertEquals(2, count(play.run("entities"), "superpowers_mod:baby_shicken"), "a light hit clones it");

        Play other = new Play();
        // The second game puts the mob on the elevator at 0.5 65 3.5, in the watching player's
        // line of sight, and within 40 ticks the player dies.
        other.run("/rules accept", "give superpowers_mod:elevator", "select 1", "useon 0 63 3", "spawn superpowers_mod:baby_shicken 0.5 65 3.5");
        assertTrue(other.run("tick 40").contains("[died] Player died"));
    }

    // ---------------------------------------------------------------- Champions and difficulty

    private static final Pattern ZOMBIE = Pattern.compile("minecraft:zombie \"([^\"]*)\" at .* health ([\\d.]+)/([\\d.]+)");

    /** The config file of the game that {@link Play} started. */
    private static Path config() {
        // Play sets this property to a temporary directory whenever it is missing, so this
        // resolves to the same directory the game uses. run/config applies only if the property is
        // still unset.
        return Path.of(System.getProperty("superpowers.configDir", "run/config"), "superpowers_config.json");
    }

    /** Writes the game's config file and has the game's config read it again (as a restart would). */
    private static void writeConfig(String json) throws Exception {
        Files.writeString(config(), json);
        // The class is loaded and initialised through the thread's context class loader, so the
        // static load() runs on the game's own config class. The null receiver marks a static
        // call.
        Class.forName("superpowers.SuperpowersConfig", true, Thread.currentThread().getContextClassLoader()).getMethod("load").invoke(null);
    }

    @Test
    void withChampionChanceOneANaturalHostileSpawnAwakensAsAChampion() throws Exception {
        Play play = new Play(); // the game (and its config file) is there from the first session on
        // The original text is kept so the finally block can restore it.
        String saved = Files.readString(config());
        // The regex expects a space after the colon and an integer value; if it does not match,
        // the text is written back unchanged.
        writeConfig(saved.replaceAll("\"championSpawnChance\": \\d+", "\"championSpawnChance\": 1"));
        try {
            play.run("/rules accept");
            // The "natural" flag makes this spawn count as a natural one, which is the case the
            // champion roll applies to.
            String spawned = play.run("spawn zombie 6.5 64 6.5 natural");
            assertTrue(spawned.contains("has awakened nearby!"), spawned);
            Matcher m = ZOMBIE.matcher(play.run("entities"));
            assertTrue(m.find());
            // A champion's name carries one of these marks, and its maximum health (group 3) is
            // above a plain zombie's 20.
            assertTrue(m.group(1).contains("★") || m.group(1).contains("☠"), m.group(1));
            assertTrue(Double.parseDouble(m.group(3)) > 20.0, m.group(3));
            // a commanded spawn stays plain
            assertTrue(play.run("spawn zombie 9.5 64 9.5").contains("\"entity.minecraft.zombie\""));
        } finally {
            // Runs even when an assertion fails, so the file is always restored and reloaded.
            writeConfig(saved);
        }
    }

    // ---------------------------------------------------------------- Quests

    @Test
    void questsCompleteFromPlayIncludingABuildAndTheQuestScreenShowsChapters() {
        Play play = new Play();
        // Each item is given, then 25 ticks pass; placing the table at 3 64 3 completes the third
        // quest on the following 25 ticks.
        play.run("/rules accept", "give superpowers_mod:ancient_token", "tick 25", "give superpowers_mod:blank_power_gem", "tick 25",
                "give superpowers_mod:gem_infusion_table", "select 3", "useon 3 63 3");
        String done = play.run("tick 25");
        assertTrue(done.contains("Quest Complete: First Ancient Token"), done);
        assertTrue(done.contains("Quest Complete: A Dormant Crystal"), done);
        assertTrue(done.contains("Quest Complete: The Infusion Table"), done);
        // One token was given and the table quest adds two, making three.
        assertTrue(play.run("inv").contains("3 superpowers_mod:ancient_token"), "the table quest pays 2 tokens");

        String gem = play.run("give superpowers_mod:fire_gem");
        // The give output contains "(slot N)", and the regex keeps only N. The gem is selected and
        // used, then R opens the screen that has the Quests button.
        play.run("select " + gem.replaceAll("(?s).*\\(slot (\\d+)\\).*", "$1"), "use", "key r");
        String quests = play.run("click Quests");
        assertTrue(quests.contains("[screen] QuestScreen"), quests);
        String screen = play.run("screen");
        assertTrue(screen.contains("Ch.1 The Power Gems"), screen);
        // Passes if the first quest shows as done, or if it is not listed as open.
        assertTrue(screen.contains("✔ First Ancient Token") || !screen.contains("○ First Ancient Token"), screen);
        // The click at 400 33 switches the screen to the second chapter.
        play.run("click 400 33");
        assertTrue(play.run("screen").contains("Ch.2 Awakening"));
    }

    // ---------------------------------------------------------------- Loot

    @Test
    void aSlainWardenDropsAncientTokens() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:awakened_netherite_sword", "select 1", "spawn warden 2.5 64 0.5", "tick");
        String entities = "";
        // Attacks with the awakened sword every 12 ticks, for up to 40 rounds, stopping once a
        // token drop appears.
        for (int i = 0; i < 40 && !entities.contains("superpowers_mod:ancient_token"); i++) {
            play.run("attack warden", "tick 12");
            entities = play.run("entities");
        }
        assertTrue(entities.contains("2 superpowers_mod:ancient_token"), entities);
    }
}
