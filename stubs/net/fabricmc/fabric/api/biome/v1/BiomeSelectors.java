// Stand-in for Fabric API (biome modifications), written from this mod's calls.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;
import net.minecraft.class_1937;

/** Biome selectors. */
public final class BiomeSelectors {
    private BiomeSelectors() {}

    /**
     * Fabric instead checks canGenerateIn for the Overworld.
     */
    public static Predicate<BiomeSelectionContext> foundInOverworld() { return c -> c.dimension() == class_1937.field_25179; }

    public static Predicate<BiomeSelectionContext> all() { return c -> true; }
}
