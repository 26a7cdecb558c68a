/*
 * Tests the bounty board, both through the Play session and by calling BountyBook and BountyRules
 * directly on a PowerData, and tests the arena core and leaderboard blocks. The screen tests find
 * click targets by parsing the screen dump: MINE_OFFER and ACCEPT capture the position of each
 * text label, and a click lands a few pixels inside it. BountyBook keeps a list of TrackedBounty
 * entries in PowerData, each offered or accepted with a progress count, and refreshIfNewDay,
 * accept, credit and removeAndReroll read and rewrite that list. The arena test needs two players,
 * so Bob joins and accepts the rules before any fighting.
 */
package superpowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import superpowers.bounty.Bounty;
import superpowers.bounty.BountyBook;
import superpowers.bounty.BountyDifficulty;
import superpowers.bounty.BountyType;
import superpowers.bounty.TrackedBounty;

class BountyAndArenaTest {

    // ---------------------------------------------------------------- Bounty Board

    @Test
    void boardPaysPooledHeadsInDiamondsAndKeepsTheRemainder() {
        Play play = new Play();
        // After the board, slot 2 holds 20 tier-1 items and slot 3 holds 3 tier-4 items, matching
        // the payout rules tested in boardPayoutRules.
        play.run("/rules accept", "give superpowers_mod:bounty_board", "give minecraft:field_8470 20", "give minecraft:field_8712 3",
                "select 1", "useon 3 63 3");
        assertTrue(play.run("useon 3 64 3").contains("[screen] BountyBoardScreen \"Bounty Board\""));
        play.run("slot 56 shift", "slot 57 shift"); // 20 tier-1 heads and 3 tier-4 heads onto the board
        // The claim line shows both options. Diamonds are 2 for the tier-1 stack plus 48 for the
        // tier-4 stack, which makes 50. Tokens count only the three tier-4 items, since twenty
        // tier-1 items buy none.
        assertTrue(play.run("screen").contains("Claim: 50 ♦  or  3 ◉"));
        // 20 tier-1 heads pay 2 (16 spent, 4 stay), 3 tier-4 heads pay 48
        assertTrue(play.run("click Diamonds").contains("[Bounty Claimed!] +50 Diamonds"));
        String screen = play.run("screen");
        // The four tier-1 items not spent stay in board slot (0,0) beside the 50 diamonds, and the
        // tier-4 stack is used up completely.
        assertTrue(screen.contains("slot (0,0) 4 minecraft:field_8470"), screen);
        assertTrue(screen.contains("50 minecraft:diamond"), screen);
        assertFalse(screen.contains("field_8712"), screen);
    }

    /**
     * MINE_OFFER captures the label's x and y, the block count, and the block id after
     * "block.minecraft."; that id is later given back as an item to mine. ACCEPT captures the
     * position of every "[Accept]" label.
     */
    private static final Pattern MINE_OFFER = Pattern.compile("text \\((\\d+),(\\d+)\\) \"● Mine (\\d+) block\\.minecraft\\.([a-z_]+)\"");
    private static final Pattern ACCEPT = Pattern.compile("text \\((\\d+),(\\d+)\\) \"\\[Accept\\]\"");

    @Test
    void dailyMineBountyIsAcceptedTrackedOnTheHudAndClaimed() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:bounty_board", "give superpowers_mod:ancient_token 64", "select 1", "useon 3 63 3",
                "useon 3 64 3", "click Bounties");
        Matcher offer = null;
        String screen = "";
        // Rerolls up to 30 times until an offer is a Mine bounty. Each reroll must report success,
        // and if none appears the assertion prints the last screen.
        for (int i = 0; i < 30 && offer == null; i++) {
            screen = play.run("screen");
            Matcher m = MINE_OFFER.matcher(screen);
            if (m.find()) offer = m;
            else assertTrue(play.run("click Reroll").contains("[Bounties rerolled]"));
        }
        assertNotNull(offer, screen);
        // rowY ties the offer to its button. The loop below keeps the x of the last Accept label
        // whose y equals the offer's y: with labels at y 60, 80 and 100 and the offer at 80, it
        // takes the one at 80. If nothing matches, acceptX stays -1.
        int rowY = Integer.parseInt(offer.group(2));
        int count = Integer.parseInt(offer.group(3));
        String ore = offer.group(4);
        Matcher accept = ACCEPT.matcher(screen);
        int acceptX = -1;
        while (accept.find()) if (Integer.parseInt(accept.group(2)) == rowY) acceptX = Integer.parseInt(accept.group(1));
        // The +4 and +3 offsets move the click from the label's corner into its body.
        assertTrue(play.run("click " + (acceptX + 4) + " " + (rowY + 3)).contains("[Bounty accepted]"));
        assertTrue(play.run("screen").contains("Accepted"));
        play.run("close");
        // the HUD panel lists the accepted bounty at 0 of its target
        assertTrue(play.run("hud").contains("0/" + count));
        // not done yet: the claim is refused
        String give = play.run("give minecraft:" + ore + " " + count);
        // The give output names the target slot as "(slot N)". The (?s) flag lets the pattern span
        // every line, so only N is left.
        int slot = Integer.parseInt(give.replaceAll("(?s).*\\(slot (\\d+)\\).*", "$1"));
        play.run("select " + slot);
        StringBuilder mined = new StringBuilder();
        // Each step places the block on 5 63 5 and breaks it at 5 64 5, so the block is mined
        // count times. All outputs are kept together because the completion message appears on
        // whichever break finishes the target.
        for (int i = 0; i < count; i++) mined.append(play.run("useon 5 63 5", "break 5 64 5"));
        assertTrue(mined.toString().contains("[Bounty Complete] Mine " + count), mined.toString());
        play.run("tick");
        assertTrue(play.run("hud").contains(count + "/" + count));
        play.run("useon 3 64 3", "click Bounties");
        String claimed = play.run("click Claim");
        assertTrue(claimed.contains("[Bounty Claimed!]"), claimed);
        // A claimed bounty leaves the book, so its full-progress line disappears from the HUD.
        assertFalse(play.run("hud").contains(count + "/" + count));
    }

    @Test
    void aSecondClickOnAnAcceptedOfferAcceptsNothingMore() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:bounty_board", "select 1", "useon 3 63 3", "useon 3 64 3", "click Bounties");
        Matcher accept = ACCEPT.matcher(play.run("screen"));
        assertTrue(accept.find());
        // The click command is built once so the second click hits exactly the same spot.
        String click = "click " + (Integer.parseInt(accept.group(1)) + 4) + " " + (Integer.parseInt(accept.group(2)) + 3);
        assertTrue(play.run(click).contains("[Bounty accepted]"));
        assertFalse(play.run(click).contains("[Bounty]"), "the spot now shows the accepted bounty, which has nothing to click");
        // Accepting tops the offers back up, so three Accept labels remain visible.
        assertEquals(3, AbilityFamiliesTest.count(play.run("screen"), "[Accept]"), "one accepted, three offered");
    }

    @Test
    void bountyBookRules() {
        PowerData d = new PowerData();
        Random rng = new Random(7);
        // The first refresh for day 3 fills the offers and returns true. Asking again on the same
        // day changes nothing and returns false.
        assertTrue(BountyBook.refreshIfNewDay(d, 3, rng, 3));
        assertFalse(BountyBook.refreshIfNewDay(d, 3, rng, 3));
        List<TrackedBounty> offers = BountyBook.read(d);
        assertEquals(3, offers.size());
        // accepting tops the offers back up; the cap refuses a further accept
        assertTrue(BountyBook.accept(d, offers.get(0).bounty.id(), rng, 3, 1));
        assertEquals(1, BountyBook.acceptedCount(BountyBook.read(d)));
        assertEquals(3, BountyBook.offeredCount(BountyBook.read(d)));
        assertFalse(BountyBook.accept(d, offers.get(1).bounty.id(), rng, 3, 1));
        // a new day replaces the offers but keeps the accepted bounty
        assertTrue(BountyBook.refreshIfNewDay(d, 4, rng, 3));
        assertNotNull(BountyBook.findAccepted(d, offers.get(0).bounty.id()));

        // credit: only the matching accepted bounty moves, capped at its target, completed once
        PowerData p = new PowerData();
        // This hunt bounty has a target of 2 zombies. It is stored as accepted with progress 0,
        // next to an identical bounty that is only offered.
        Bounty zombies = new Bounty("hunt_x", BountyType.HUNT, "minecraft:zombie", 2, BountyDifficulty.EASY);
        BountyBook.write(p, List.of(new TrackedBounty(zombies, 0, true),
                TrackedBounty.offered(new Bounty("hunt_y", BountyType.HUNT, "minecraft:zombie", 2, BountyDifficulty.EASY))));
        // A MINE credit does not match a HUNT bounty, so nothing changes.
        assertFalse(BountyBook.credit(p, BountyType.MINE, "minecraft:zombie", 1).changed());
        // A credit of 5 completes the bounty but stores only its target of 2. A completed bounty
        // then ignores further credit.
        assertEquals(1, BountyBook.credit(p, BountyType.HUNT, "minecraft:zombie", 5).completed().size());
        assertEquals(2, BountyBook.findAccepted(p, "hunt_x").progress);
        assertFalse(BountyBook.credit(p, BountyType.HUNT, "minecraft:zombie", 1).changed());
        // The offered duplicate at index 1 matched the same type and target but got no progress,
        // because only accepted bounties are credited.
        assertEquals(0, BountyBook.read(p).get(1).progress);
        // claiming removes the accepted one and rolls a fresh offer in place of the first
        assertTrue(BountyBook.removeAndReroll(p, "hunt_x", new Random(1), 1));
        // After the first call the book holds one fresh entry that is not hunt_y, so removing
        // hunt_y finds nothing and returns false.
        assertFalse(BountyBook.removeAndReroll(p, "hunt_y", new Random(1), 1));
        assertEquals(1, BountyBook.read(p).size());
        assertFalse(BountyBook.read(p).get(0).bounty.id().equals("hunt_y"));
    }

    @Test
    void boardPayoutRules() {
        // tier-4 diamonds pay 16 per item at a cost of one each; tokens pay one per tier-4 item
        assertEquals(48, BountyRules.rewardForTier(BountyRules.REWARD_DIAMOND, 4, 3));
        assertEquals(3, BountyRules.costForTier(BountyRules.REWARD_DIAMOND, 4, 3));
        assertEquals(3, BountyRules.rewardForTier(BountyRules.REWARD_TOKEN, 4, 3));
        // lower tiers pay whole units; the rest stays
        assertEquals(2, BountyRules.rewardForTier(BountyRules.REWARD_DIAMOND, 1, 20));
        // Twenty tier-1 items pay 2 diamonds at a cost of 8 each, so 16 are spent and 4 remain, as
        // on the board screen.
        assertEquals(16, BountyRules.costForTier(BountyRules.REWARD_DIAMOND, 1, 20));
        // Sixty-three tier-1 items buy no token, so nothing is taken.
        assertEquals(0, BountyRules.rewardForTier(BountyRules.REWARD_TOKEN, 1, 63));
        assertEquals(0, BountyRules.costForTier(BountyRules.REWARD_TOKEN, 1, 63));
        // Tier 0 is never charged.
        assertEquals(0, BountyRules.costForTier(BountyRules.REWARD_DIAMOND, 0, 20));
    }

    // ---------------------------------------------------------------- Arena

    @Test
    void pvpOnlyInsideTheArenaWinsCountedAndTheLeaderboardPrintsThem() {
        Play play = new Play();
        // The sword goes to slot 1, the arena core to slot 2 and the leaderboard to slot 3.
        play.run("/rules accept", "join Bob", "as Bob", "/rules accept", "as Player", "give superpowers_mod:awakened_netherite_sword",
                "give superpowers_mod:arena_core", "give superpowers_mod:arena_leaderboard");
        // outside any arena a player cannot hurt another
        play.run("select 1", "attack Bob");
        // Bob still stands at his join position with 20/20 health, so the attack outside an arena
        // did nothing.
        assertTrue(play.run("entities").contains("\"Bob\" at 2.5 64.0 0.5 health 20.0/20.0"));

        // The core goes at 100 64 100 and both players are moved next to it.
        play.run("select 2", "useon 100 63 100", "tp 100 64 100", "as Bob", "tp 101 64 100", "as Player");
        String entered = play.run("tick 12");
        // Bob's title appears in the same output, tagged with his name.
        assertTrue(entered.contains("[title] ⚔ PVP ZONE"), entered);
        assertTrue(entered.contains("[title to Bob] ⚔ PVP ZONE"), entered);
        play.run("select 1");
        String fight = "";
        // Up to six rounds of one attack followed by 10 ticks. The death line is read from the
        // output printed on switching to Bob, and the loop stops as soon as it appears.
        for (int i = 0; i < 6 && !fight.contains("[died]"); i++) {
            play.run("attack Bob", "tick 10");
            fight = play.run("as Bob");
            play.run("as Player");
        }
        assertTrue(fight.contains("[died] Bob died"), fight);

        play.run("select 3", "useon 104 63 100");
        String board = play.run("useon 104 64 100");
        assertTrue(board.contains("===== ARENA LEADERBOARD ====="), board);
        // The leaderboard at 104 64 100 credits the kill to Player as one win.
        assertTrue(board.contains("1. Player - 1 wins"), board);

        // leaving the zone says so; the core's removal ends the arena
        assertTrue(play.run("tp 300 64 300", "tick 2").contains("[title] ☮ SAFE ZONE"));
        // Breaking the core at 100 64 100 removes the arena, so returning to the same spot brings
        // no PVP title.
        play.run("break 100 64 100");
        assertFalse(play.run("tp 100 64 100", "tick 12").contains("PVP ZONE"));
    }

    @Test
    void leaderboardWithoutWinsSaysSo() {
        Play play = new Play();
        play.run("/rules accept", "give superpowers_mod:arena_leaderboard", "select 1", "useon 3 63 3");
        // With no wins stored, the leaderboard prints only its empty message.
        assertTrue(play.run("useon 3 64 3").contains("No arena wins recorded yet."));
    }
}
