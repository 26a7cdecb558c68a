// Stand-in for Minecraft 1.21 (structures), written from this mod's calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** A kind of structure (a village, a city ...), with the structure tags it is in. */
public class class_3195 {
    private final Set<class_6862<class_3195>> tags = new HashSet<>();

    public class_3195() {}

    public Set<class_6862<class_3195>> tags() { return tags; }
}
