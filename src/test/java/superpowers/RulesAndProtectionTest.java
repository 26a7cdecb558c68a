/*
 * Drives a scripted game through Play, whose run method takes command words and returns the text
 * the game printed, and checks that text. One test follows a second player from refused actions
 * before accepting the rules to free play afterwards. The other places a board, a leaderboard and
 * a core owned by different players and tries to break each as a stranger, as the owner and as the
 * first player, who acts as admin. Each test builds its own Play, so no state carries over between
 * them.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RulesAndProtectionTest {

    /** Until /rules accept a player can't break or use blocks and is kept slowed and reminded; then all of it lifts. */
    @Test
    void rulesGateHoldsAPlayerUntilAccepted() {
        Play play = new Play();
        // The first player accepts and places a bounty board on 4 63 0, so the board stands at 4
        // 64 0; Bob joins last without accepting, and the "as Bob" context carries into every
        // later run call.
        play.run("/rules accept", "give superpowers_mod:bounty_board", "select 1", "useon 4 63 0", "join Bob", "as Bob");

        // Breaking the grass, reading it back and using the board must all be blocked: the grass
        // must still be there and no screen may open.
        String refused = play.run("break 2 63 2", "block 2 63 2", "useon 4 64 0");
        assertTrue(refused.contains("[actionbar] » Accept the server rules first: /rules accept"), refused);
        assertTrue(refused.contains("2 63 2: Block{minecraft:grass_block}") && !refused.contains("[screen]"), refused);
        // Sixty ticks give the gate time to send its periodic reminder and reapply the effect that
        // "inv" then lists.
        String waiting = play.run("tick 60", "inv");
        assertTrue(waiting.contains("[actionbar] » Type /rules accept to continue playing."), waiting);
        assertTrue(waiting.contains("effects [minecraft:slowness x 5"), waiting);

        assertTrue(play.run("/rules accept").contains("[title] ✔ RULES ACCEPTED"));
        String free = play.run("inv", "break 2 63 2", "block 2 63 2", "useon 4 64 0");
        assertFalse(free.contains("slowness") || free.contains("Accept the server rules"), free);
        // The grass now reads as air, so the break went through, and using the board opens its
        // screen.
        assertTrue(free.contains("2 63 2: Block{minecraft:air}") && free.contains("[screen] BountyBoardScreen"), free);
    }

    /** The bounty board breaks for admins only; an arena block for its owner or an admin. */
    @Test
    void protectedBlocksBreakOnlyForOwnerOrAdmin() {
        Play play = new Play();
        // Player places the board on 2 63 0 (standing at 2 64 0) and the leaderboard at 4 64 0;
        // Bob places the core at 6 64 0; Carol accepts the rules so that only protection, not the
        // rules gate, can stop her.
        play.run("/rules accept", "give superpowers_mod:bounty_board", "give superpowers_mod:arena_leaderboard", "select 1", "useon 2 63 0",
                "select 2", "useon 4 63 0", "join Bob", "join Carol", "as Bob", "/rules accept",
                "give superpowers_mod:arena_core", "select 1", "useon 6 63 0", "as Carol", "/rules accept");

        // All three breaks are refused, and the block readbacks confirm each block still stands.
        String carol = play.run("break 2 64 0", "break 4 64 0", "break 6 64 0", "block 2 64 0", "block 4 64 0", "block 6 64 0");
        assertTrue(carol.contains("[actionbar] [Bounty Board] Protected — only an admin can break this."), carol);
        assertTrue(carol.contains("[actionbar] [Arena block] Protected — only the owner can break this."), carol);
        assertTrue(carol.contains("Block{superpowers_mod:bounty_board}") && carol.contains("Block{superpowers_mod:arena_leaderboard}")
                && carol.contains("Block{superpowers_mod:arena_core}"), carol);

        String bob = play.run("as Bob", "break 2 64 0", "break 6 64 0", "block 6 64 0"); // Bob owns the core, not the board
        // Bob is refused at the board but his own core at 6 64 0 is gone.
        assertTrue(bob.contains("only an admin") && bob.contains("6 64 0: Block{minecraft:air}"), bob);

        // The first player breaks both blocks it placed with no protection message, acting as
        // admin.
        String admin = play.run("as Player", "break 2 64 0", "break 4 64 0", "block 2 64 0", "block 4 64 0");
        assertFalse(admin.contains("Protected"), admin);
        assertTrue(admin.contains("2 64 0: Block{minecraft:air}") && admin.contains("4 64 0: Block{minecraft:air}"), admin);
    }
}
