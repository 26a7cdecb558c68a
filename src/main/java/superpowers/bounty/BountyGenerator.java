package superpowers.bounty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Pure (server-deterministic given a Random) bounty generation. */
public final class BountyGenerator {
    private BountyGenerator() {}

    /** Roll a single bounty from the templates using the given RNG. */
    public static Bounty roll(Random random, String idSuffix) {
        List<BountyTemplates.Entry> entries = BountyTemplates.ENTRIES;
        // Each template entry has the same chance regardless of how many targets it lists. An
        // empty entry list or target list makes nextInt throw.
        BountyTemplates.Entry e = entries.get(random.nextInt(entries.size()));
        String target = e.targets().get(random.nextInt(e.targets().size()));
        // Both bounds are inclusive: min 10, max 16 gives 10 + nextInt(7), so 10 to 16. If max is
        // not above min, the count is min.
        int count = e.minCount() + (e.maxCount() > e.minCount() ? random.nextInt(e.maxCount() - e.minCount() + 1) : 0);
        String id = e.type().name().toLowerCase() + "_" + idSuffix;
        return new Bounty(id, e.type(), target, count, e.difficulty());
    }

    /** Roll N bounties (ids stable per slot) for an offer board. */
    public static List<Bounty> rollBatch(Random random, int n, String batchTag) {
        ArrayList<Bounty> out = new ArrayList<>(n);
        // Slot i gets the suffix "<batchTag>_i", so ids depend on the slot and not on the roll.
        for (int i = 0; i < n; i++) out.add(roll(random, batchTag + "_" + i));
        return out;
    }
}
