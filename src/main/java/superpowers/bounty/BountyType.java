package superpowers.bounty;

/** What the player must do. {@code HUNT}/{@code BOSS} auto-credit on kill. */
public enum BountyType {
    HUNT,    // kill N of a mob
    GATHER,  // deliver N of an item
    MINE,    // break N of a block
    /**
     * BOSS targets are matched exactly like HUNT; only the template pool differs.
     */
    BOSS     // kill a boss
}
