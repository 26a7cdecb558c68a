package superpowers;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void firstJoinGivesTheLexiconAndShowsTheRules() {
        Play play = new Play();
        assertTrue(play.joined.contains("SERVER RULES"), play.joined);
        assertTrue(play.run("inv").contains("superpowers_mod:heros_lexicon"));
    }
}
