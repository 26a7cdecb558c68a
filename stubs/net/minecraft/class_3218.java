// Stand-in for Minecraft 1.21 (worlds), written from this mod's calls.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

/**
 * A world on the server: belongs to a server, knows its players, sends particles, and keeps the structure starts
 * placed in it (none unless the launcher adds some) for structure searches.
 */
public class class_3218 extends class_1937 implements class_5425 {
    private final net.minecraft.server.MinecraftServer server;
    /**
     * The spawn point is fixed here, whereas Minecraft reads it from the world's saved properties.
     */
    private class_2338 spawnPos = new class_2338(0, 64, 0);
    private final class_5138 structureAccessor = new class_5138(this);
    private final ChunkManager chunkManager = new ChunkManager(this);

    public class_3218(net.minecraft.server.MinecraftServer server, class_5321<class_1937> registryKey, class_7225.class_7874 registries) {
        super(registryKey, false, registries);
        this.server = server;
    }

    @Override public net.minecraft.server.MinecraftServer method_8503() { return server; }

    public class_2338 method_43126() { return spawnPos; }

    // ---------------------------------------------------------------- players and entities

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : allEntities()) if (e instanceof class_3222 p) out.add(p);
        return out;
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : method_18456()) if (predicate.test(p)) out.add(p);
        return out;
    }

    @Nullable
    public class_1297 method_14190(UUID uuid) { return entityByUuid(uuid); }

    /** Adds a joining player to the world. */
    public void method_18211(class_3222 player) { method_8649(player); }

    // ---------------------------------------------------------------- particles

    /** Sends count particles (spread by dx, dy, dz) to the players here; returns how many players got them. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        record(String.format(java.util.Locale.ROOT, "particles %s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
        // This stub counts every player in the world, whereas Minecraft counts only the players
        // near enough to be sent the particles.
        return method_18456().size();
    }

    // ---------------------------------------------------------------- structures

    public class_5138 method_27056() { return structureAccessor; }
    public ChunkManager method_14178() { return chunkManager; }

    /** Nearest start of a structure in the tag within radius chunks, or null. */
    @Nullable
    public class_2338 method_8487(class_6862<class_3195> structureTag, class_2338 pos, int radius, boolean skipReferenced) {
        // This stub searches only the starts the launcher placed and ignores skipReferenced,
        // whereas Minecraft also finds structures not yet generated by using their placement
        // rules.
        class_3449 best = structureAccessor.nearest(pos, radius, s -> s.tags().contains(structureTag));
        return best == null ? null : best.method_14969().method_22874();
    }

    @Override public String toString() { return "ServerWorld[" + registryKey.method_29177() + "]"; }

    /** The world's chunk side: holds its generator. */
    public static class ChunkManager {
        private final ChunkGenerator generator;
        ChunkManager(class_3218 world) { this.generator = new ChunkGenerator(world); }
        public ChunkGenerator method_12129() { return generator; }
    }

    /** Finds structures among the starts placed in the world. */
    public static class ChunkGenerator {
        private final class_3218 world;
        ChunkGenerator(class_3218 world) { this.world = world; }

        @Nullable
        public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 world, class_6885<class_3195> structures, class_2338 center, int radius, boolean skipReferencedStructures) {
            class_3449 best = world.method_27056().nearest(center, radius, s -> {
                for (class_6880<class_3195> e : structures) if (e.comp_349() == s) return true;
                return false;
            });
            if (best == null) return null;
            for (class_6880<class_3195> e : structures) {
                if (e.comp_349() == best.structure()) {
                    class_2338 p = best.method_14969().method_22874();
                    return Pair.of(new class_2338(p.method_10263(), p.method_10264(), p.method_10260()), e);
                }
            }
            return null;
        }
    }
}
