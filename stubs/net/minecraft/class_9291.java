// Stand-in for Minecraft 1.21 (the lodestone tracker component of compasses), written from this mod's calls.
package net.minecraft;

import java.util.Objects;
import java.util.Optional;

/** Where a compass points (if anywhere), and whether the target must still be a lodestone. */
public final class class_9291 {
    private final Optional<class_4208> target;
    private final boolean tracked;

    public class_9291(Optional<class_4208> target, boolean tracked) {
        this.target = target;
        this.tracked = tracked;
    }

    /** target() */
    public Optional<class_4208> comp_2402() { return target; }

    /** tracked() */
    public boolean comp_2403() { return tracked; }

    @Override public boolean equals(Object o) { return o instanceof class_9291 t && t.target.equals(target) && t.tracked == tracked; }

    @Override public int hashCode() { return Objects.hash(target, tracked); }

    @Override public String toString() { return "LodestoneTracker[" + target.map(Object::toString).orElse("none") + ", tracked=" + tracked + "]"; }
}
