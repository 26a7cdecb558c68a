// Stand-in for Minecraft 1.21 (goal selectors), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

/** Goals by priority (lower runs first); each tick stops finished goals, starts startable ones, ticks the running ones. */
public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();

    /**
     * Adding the same goal twice keeps both entries here; Minecraft's set of goals ignores the
     * second add.
     */
    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** Removes (stopping first) every goal the predicate matches. */
    public void method_35113(Predicate<class_1352> predicate) {
        for (Entry e : new ArrayList<>(goals)) {
            if (predicate.test(e.goal)) {
                if (e.running) e.goal.method_6270();
                goals.remove(e);
            }
        }
    }

    /**
     * Lacks Minecraft's disabled controls; that selector stops goals using one in this first pass
     * and never starts them.
     */
    public void method_6275() {
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running && (!e.goal.method_6266() || !goals.contains(e))) {
                e.running = false;
                e.goal.method_6270();
            }
        }
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running || !goals.contains(e)) continue;
            if (!controlsFree(e) || !e.goal.method_6264()) continue;
            for (Entry other : goals) {
                if (other.running && other != e && overlaps(other.goal.method_6271(), e.goal.method_6271())) {
                    other.running = false;
                    other.goal.method_6270();
                }
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : new ArrayList<>(goals)) if (e.running) e.goal.method_6268();
    }

    private boolean controlsFree(Entry candidate) {
        for (Entry other : goals) {
            if (!other.running || other == candidate) continue;
            if (overlaps(other.goal.method_6271(), candidate.goal.method_6271())
                    && (other.priority <= candidate.priority || !other.goal.method_6267())) return false;
        }
        return true;
    }

    private static boolean overlaps(EnumSet<class_1352.class_4134> a, EnumSet<class_1352.class_4134> b) {
        for (class_1352.class_4134 c : a) if (b.contains(c)) return true;
        return false;
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;
        Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    }
}
