/*
 * Maps each bounty difficulty to the currency its reward is paid in: diamonds or tokens.
 */
package superpowers.bounty;

public enum BountyDifficulty {
    EASY(Currency.DIAMOND),
    MEDIUM(Currency.DIAMOND),
    HARD(Currency.TOKEN),
    ELITE(Currency.TOKEN);

    public final Currency currency;

    public enum Currency { DIAMOND, TOKEN }

    BountyDifficulty(Currency currency) {
        this.currency = currency;
    }
}
