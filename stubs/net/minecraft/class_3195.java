// Stand-in for Minecraft 1.21 (structures), written from this mod's calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** A kind of structure (a village, a city ...), with the structure tags it is in. */
public class class_3195 {
    /**
     * This stub keeps structure tags on the structure itself, whereas Minecraft holds tags on the
     * structure's registry entry.
     */
    private final Set<class_6862<class_3195>> tags = new HashSet<>();

    public class_3195() {}

    /** The game's own structures that the mod names, in the structure registry once this class is loaded. */
    public static void bootstrap() {
        class_2378<class_3195> reg = class_7923.registryFor(class_7924.field_41246);
        for (String id : java.util.List.of("ancient_city", "end_city")) {
            if (!reg.method_10250(class_2960.method_60656(id))) reg.add(class_2960.method_60656(id), new class_3195());
        }
    }

    static { bootstrap(); }

    public Set<class_6862<class_3195>> tags() { return tags; }
}
