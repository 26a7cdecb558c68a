package superpowers.quest;

import java.util.HashSet;
import java.util.Set;

/**
 * A snapshot of everything the quest checker needs to evaluate the current quest's objective.
 * Built by {@link QuestChecker} each tick from the player's PowerData — we flatten it into cheap
 * lookups so individual objectives stay pure and fast.
 */
public final class QuestState {

    /**
     * These fields are final, but the sets are mutable; objectives are expected only to read them.
     */
    public final Set<String> unlockedPowers;
    /**
     * Precomputed by QuestChecker so objectives need no per-category knowledge.
     */
    public final boolean anyMasteryPoints;
    public final boolean anyMasteryUnlocked;
    /** Inventory-derived flags — item:* / tag:* strings from the inventory scan. */
    public final Set<String> heldTags;
    /** Event-based flags — find:* / build:* / near:* / kill:* etc. */
    public final Set<String> firedEvents;

    public QuestState(Set<String> unlockedPowers, boolean anyMasteryPoints, boolean anyMasteryUnlocked,
                      Set<String> heldTags, Set<String> firedEvents) {
        // Null sets become empty ones, so objectives never need null checks. Non-null sets are
        // kept as passed, not copied.
        this.unlockedPowers = unlockedPowers != null ? unlockedPowers : new HashSet<>();
        this.anyMasteryPoints = anyMasteryPoints;
        this.anyMasteryUnlocked = anyMasteryUnlocked;
        this.heldTags = heldTags != null ? heldTags : new HashSet<>();
        this.firedEvents = firedEvents != null ? firedEvents : new HashSet<>();
    }

    /**
     * Counts distinct power ids, because duplicates collapse in the set.
     */
    public int unlockedCount() { return unlockedPowers.size(); }
}
