/*
 * Pairs a bounty with its mutable progress and accepted flag, caps progress at the bounty's
 * target, and converts the whole state to and from one pipe-delimited string.
 */
package superpowers.bounty;

/** Mutable tracked state of a bounty. */
public final class TrackedBounty {
    public final Bounty bounty;
    public int progress;
    public boolean accepted;

    public TrackedBounty(Bounty bounty, int progress, boolean accepted) {
        this.bounty = bounty; this.progress = progress; this.accepted = accepted;
    }

    public static TrackedBounty offered(Bounty b) {
        return new TrackedBounty(b, 0, false);
    }

    public boolean isComplete() { return progress >= bounty.targetCount(); }

    /** Adds progress, capped at the bounty's target count. Non-positive amounts are ignored. */
    public void addProgress(int amount) {
        if (amount <= 0) return;
        int max = bounty.targetCount();
        // With a target of 10 and progress of 8, adding 5 gives min(10, 13) = 10.
        progress = Math.min(max, progress + amount);
    }

    /** Serializes to a pipe-delimited string. */
    public String encode() {
        return bounty.encode() + "|" + progress + "|" + (accepted ? 1 : 0);
    }

    public static TrackedBounty decode(String s) {
        // The -1 limit keeps empty trailing fields. Fields 0 to 4 rebuild the bounty, field 5 is
        // progress and field 6 is the accepted flag, where only "1" counts as true. Progress read
        // here is not capped against the target.
        String[] p = s.split("\\|", -1);
        Bounty b = new Bounty(p[0], BountyType.valueOf(p[1]), p[2],
            Integer.parseInt(p[3]), BountyDifficulty.valueOf(p[4]));
        int progress = Integer.parseInt(p[5]);
        boolean accepted = "1".equals(p[6]);
        return new TrackedBounty(b, progress, accepted);
    }
}
