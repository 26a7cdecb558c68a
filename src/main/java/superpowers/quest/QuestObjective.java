package superpowers.quest;

/**
 * A predicate over the player's current state. A quest completes once {@code isSatisfied(state)}
 * returns true; {@link QuestChecker} scans all open quests each tick against the player's PowerData.
 *
 * <p>Keeping this separate from {@link Quest} lets us compose objectives without subclassing —
 * {@link #allOf} and {@link #anyOf} cover most story beats.</p>
 */
@FunctionalInterface
public interface QuestObjective {

    /**
     * Called every tick for every open quest whose prereqs are complete, so it should be cheap and
     * leave the state unchanged.
     */
    boolean isSatisfied(QuestState s);

    // ── Compositors ──────────────────────────────────────────────────────────

    static QuestObjective unlockedAtLeast(int n)          { return s -> s.unlockedCount() >= n; }
    static QuestObjective unlocked(String power)          { return s -> s.unlockedPowers.contains(power); }
    /**
     * Matches only tags that scanInventory produces; any other string is never satisfied.
     */
    static QuestObjective held(String tag)                { return s -> s.heldTags.contains(tag); }
    /**
     * Events persist in PowerData, so an event fired long before the quest opened satisfies it
     * immediately.
     */
    static QuestObjective event(String eventId)           { return s -> s.firedEvents.contains(eventId); }
    static QuestObjective anyMasteryPoints()              { return s -> s.anyMasteryPoints; }
    static QuestObjective anyMasteryUnlocked()            { return s -> s.anyMasteryUnlocked; }

    /**
     * With no arguments this is always true. It stops at the first failing objective.
     */
    static QuestObjective allOf(QuestObjective... objs) {
        return s -> {
            for (QuestObjective o : objs) if (!o.isSatisfied(s)) return false;
            return true;
        };
    }
    /**
     * With no arguments this is always false. It stops at the first satisfied objective.
     */
    static QuestObjective anyOf(QuestObjective... objs) {
        return s -> {
            for (QuestObjective o : objs) if (o.isSatisfied(s)) return true;
            return false;
        };
    }
}
