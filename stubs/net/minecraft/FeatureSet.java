// Stand-in for Minecraft 1.21 (feature flags), written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A set of named feature flags (what a registered thing needs enabled). */
public final class FeatureSet {
    /**
     * Plain names here; Minecraft's feature set is a bit mask over a flag universe.
     */
    private final Set<String> flags;

    public FeatureSet(Set<String> flags) {
        this.flags = Collections.unmodifiableSet(new LinkedHashSet<>(flags));
    }

    @Override public boolean equals(Object o) { return o instanceof FeatureSet f && f.flags.equals(flags); }
    @Override public int hashCode() { return flags.hashCode(); }
    @Override public String toString() { return "FeatureSet" + flags; }
}
