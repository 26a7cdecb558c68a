package superpowers.bounty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import superpowers.PowerData;

/**
 * Server-side read/write of a player's bounty book stored as packed strings in
 * {@link PowerData#bounties}. Owns the daily-refresh, accept, credit, and
 * reward/reroll lifecycle. Static + pure where possible.
 */
public final class BountyBook {
    private BountyBook() {}

    public static List<TrackedBounty> read(PowerData d) {
        List<TrackedBounty> out = new ArrayList<>();
        for (String s : d.bounties) {
            // Entries that fail to decode are dropped silently, and the next write persists the
            // list without them.
            try { out.add(TrackedBounty.decode(s)); } catch (Exception ignored) { }
        }
        return out;
    }

    public static void write(PowerData d, List<TrackedBounty> list) {
        List<String> encoded = new ArrayList<>(list.size());
        for (TrackedBounty t : list) encoded.add(t.encode());
        d.bounties = encoded;
    }

    public static int offeredCount(List<TrackedBounty> list) {
        int n = 0;
        for (TrackedBounty t : list) if (!t.accepted) n++;
        return n;
    }

    public static int acceptedCount(List<TrackedBounty> list) {
        int n = 0;
        for (TrackedBounty t : list) if (t.accepted) n++;
        return n;
    }

    // ---------- offers ----------

    private static TrackedBounty newOffered(PowerData d, Random rng) {
        // Ids come from a per-player counter that only increases. With counter 5 the suffix is
        // "b5", giving an id like "hunt_b5", and the counter becomes 6.
        return TrackedBounty.offered(BountyGenerator.roll(rng, "b" + (d.bountyIdCounter++)));
    }

    /** Top the offered stack back up to {@code offerCount} (accepted kept). */
    private static void fillOffered(PowerData d, List<TrackedBounty> list, Random rng, int offerCount) {
        while (offeredCount(list) < offerCount) list.add(newOffered(d, rng));
    }

    /**
     * Roll a fresh day if {@code currentDay} differs from the last refresh.
     * Replaces existing *offered* bounties (accepted ones survive). Returns true
     * if it refreshed (caller should sync).
     */
    public static boolean refreshIfNewDay(PowerData d, long currentDay, Random rng, int offerCount) {
        List<TrackedBounty> list = read(d);
        // An empty book is refreshed even on the same day. If offerCount is zero or less and
        // nothing is accepted, the list stays empty and every call refreshes again.
        if (d.bountyRefreshDay == currentDay && !list.isEmpty()) return false;
        // Only offers are replaced; accepted bounties keep their progress across days.
        list.removeIf(t -> !t.accepted);
        fillOffered(d, list, rng, offerCount);
        d.bountyRefreshDay = currentDay;
        write(d, list);
        return true;
    }

    /** Reroll the offered bounties immediately (e.g. from the board + token cost). */
    public static void rerollOffered(PowerData d, long currentDay, Random rng, int offerCount) {
        List<TrackedBounty> list = read(d);
        list.removeIf(t -> !t.accepted);
        fillOffered(d, list, rng, offerCount);
        d.bountyRefreshDay = currentDay;
        write(d, list);
    }

    /** Move an offered bounty to accepted. Returns false if the cap is reached or the id isn't an offer. */
    public static boolean accept(PowerData d, String bountyId, Random rng, int offerCount, int acceptCap) {
        List<TrackedBounty> list = read(d);
        // The cap is checked before the id lookup, so at the cap even an unknown id gets false.
        if (acceptedCount(list) >= acceptCap) return false;
        TrackedBounty target = null;
        for (TrackedBounty t : list) {
            // Only offers match, so accepting an already accepted id fails.
            if (!t.accepted && t.bounty.id().equals(bountyId)) { target = t; break; }
        }
        if (target == null) return false;
        target.accepted = true;
        // Accepting removes one offer from the offered count, so one new offer is rolled to
        // restore it.
        fillOffered(d, list, rng, offerCount);
        write(d, list);
        return true;
    }

    public static TrackedBounty findAccepted(PowerData d, String bountyId) {
        for (TrackedBounty t : read(d)) {
            if (t.accepted && t.bounty.id().equals(bountyId)) return t;
        }
        return null;
    }

    /** Result of crediting progress: whether anything changed and which bounties just hit target. */
    public record CreditResult(boolean changed, List<TrackedBounty> completed) {}

    /**
     * Credit {@code amount} of progress to all accepted, incomplete bounties matching
     * {@code type} + {@code targetId}. Returns the bounties that just became complete.
     */
    public static CreditResult credit(PowerData d, BountyType type, String targetId, int amount) {
        List<TrackedBounty> list = read(d);
        List<TrackedBounty> justCompleted = new ArrayList<>();
        boolean changed = false;
        for (TrackedBounty t : list) {
            // Completed bounties are skipped, so each one is reported as completed only on the
            // call that reaches its target.
            if (!t.accepted || t.isComplete()) continue;
            // Every matching accepted bounty gets the full amount; two bounties on the same target
            // both advance.
            if (t.bounty.type() != type || !t.bounty.targetId().equals(targetId)) continue;
            int before = t.progress;
            t.addProgress(amount);
            // changed is set only when progress actually moved, so a call that moves nothing skips
            // the write.
            if (t.progress != before) changed = true;
            if (t.isComplete()) justCompleted.add(t);
        }
        if (changed) write(d, list);
        return new CreditResult(changed, justCompleted);
    }

    /**
     * Remove a claimed bounty and immediately backfill an offer so the player is
     * never short. Returns true if it was removed.
     */
    public static boolean removeAndReroll(PowerData d, String bountyId, Random rng, int offerCount) {
        List<TrackedBounty> list = read(d);
        boolean removed = false;
        for (Iterator<TrackedBounty> it = list.iterator(); it.hasNext(); ) {
            TrackedBounty t = it.next();
            // Only accepted bounties can be claimed and removed; offers with the same id are
            // ignored.
            if (t.accepted && t.bounty.id().equals(bountyId)) { it.remove(); removed = true; break; }
        }
        if (!removed) return false;
        // Drop one existing offer so fillOffered rolls a fresh one in its place.
        for (Iterator<TrackedBounty> it = list.iterator(); it.hasNext(); ) {
            TrackedBounty t = it.next();
            // Drops the first offer in list order. After the fill, the offered count is unchanged
            // but one offer is new.
            if (!t.accepted) { it.remove(); break; }
        }
        fillOffered(d, list, rng, offerCount);
        write(d, list);
        return true;
    }
}
