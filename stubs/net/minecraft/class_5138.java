// Stand-in for Minecraft 1.21 (structures), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

/** The structure starts placed in a world. */
public class class_5138 {
    private final class_3218 world;
    private final List<class_3449> starts = new ArrayList<>();

    public class_5138(class_3218 world) { this.world = world; }

    public void addStart(class_3449 start) { starts.add(start); }

    /** The start of the structure whose box holds the position, or null. */
    @Nullable
    public class_3449 method_28388(class_2338 pos, class_3195 structure) {
        for (class_3449 s : starts) if (s.structure() == structure && s.method_14969().method_14662(pos)) return s;
        // Minecraft returns the empty default start when nothing matches, not null.
        return null;
    }

    /** Nearest start (by its centre) within radius chunks that matches. */
    @Nullable
    class_3449 nearest(class_2338 pos, int radiusChunks, Predicate<class_3195> match) {
        class_3449 best = null;
        double bestDist = Double.MAX_VALUE;
        double max = radiusChunks * 16.0;
        for (class_3449 s : starts) {
            if (!match.test(s.structure())) continue;
            class_2338 c = s.method_14969().method_22874();
            double dx = c.method_10263() - pos.method_10263(), dz = c.method_10260() - pos.method_10260();
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d <= max && d < bestDist) { bestDist = d; best = s; }
        }
        return best;
    }
}
