// Stand-in for Fabric API (biome modifications), written from this mod's calls.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_1299;
import net.minecraft.class_1311;

/** Biome changes the mod asks for; natural spawns are kept in {@link #SPAWNS} for the host's spawner. */
public final class BiomeModifications {
    /** A natural spawn entry added to the selected biomes. */
    public record Spawn(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {}

    public static final List<Spawn> SPAWNS = new ArrayList<>();

    private BiomeModifications() {}

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 spawnGroup, class_1299<?> entityType, int weight, int minGroupSize, int maxGroupSize) {
        SPAWNS.add(new Spawn(selector, spawnGroup, entityType, weight, minGroupSize, maxGroupSize));
    }
}
