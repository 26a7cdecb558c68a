/*
 * Looks up the reward currency amount and the XP for a bounty difficulty. Both switches read the
 * live config instance on each call, so a changed config value applies to the next claim.
 */
package superpowers.bounty;

import superpowers.SuperpowersConfig;

/** Reward amounts per difficulty, sourced from {@link SuperpowersConfig}. */
public final class BountyRewards {
    private BountyRewards() {}

    public static int currencyAmount(BountyDifficulty d) {
        SuperpowersConfig c = SuperpowersConfig.INSTANCE;
        return switch (d) {
            case EASY -> c.bountyEasyDiamonds;
            case MEDIUM -> c.bountyMediumDiamonds;
            case HARD -> c.bountyHardTokens;
            case ELITE -> c.bountyEliteTokens;
        };
    }

    public static int xp(BountyDifficulty d) {
        SuperpowersConfig c = SuperpowersConfig.INSTANCE;
        return switch (d) {
            case EASY -> c.bountyEasyXp;
            case MEDIUM -> c.bountyMediumXp;
            case HARD -> c.bountyHardXp;
            case ELITE -> c.bountyEliteXp;
        };
    }
}
