// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** A loot pool: a number of rolls; each roll that passes every condition gives every entry. */
public final class class_55 {
    private final class_44 rolls;
    private final List<class_219> conditions;
    private final List<class_77> entries;

    private class_55(class_44 rolls, List<class_219> conditions, List<class_77> entries) {
        this.rolls = rolls;
        this.conditions = Collections.unmodifiableList(new ArrayList<>(conditions));
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public static class_56 method_347() {
        return new class_56();
    }

    /** Rolls the pool and adds what it gives. */
    public void roll(Random random, List<class_1799> out) {
        int n = Math.round(rolls.getValue());
        for (int i = 0; i < n; i++) {
            boolean pass = true;
            // Conditions are tested on each roll; Minecraft tests a pool's conditions once, before
            // rolling.
            for (class_219 c : conditions) if (!c.test(random)) { pass = false; break; }
            if (!pass) continue;
            // Every entry is given on each roll; Minecraft picks one entry per roll by weight.
            for (class_77 e : entries) out.add(new class_1799(e.getItem()));
        }
    }

    @Override public String toString() { return "Pool{rolls=" + rolls + ", conditions=" + conditions + ", entries=" + entries + "}"; }

    /** Builds a pool. */
    public static final class class_56 {
        private class_44 rolls = class_44.method_32448(1.0f);
        private final List<class_219> conditions = new ArrayList<>();
        private final List<class_77> entries = new ArrayList<>();

        public class_56 method_352(class_44 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_356(class_219 condition) {
            this.conditions.add(condition);
            return this;
        }

        public class_56 method_351(class_77 entry) {
            this.entries.add(entry);
            return this;
        }

        public class_55 build() {
            return new class_55(rolls, conditions, entries);
        }
    }
}
