// Stand-in for Fabric API (networking), written from this mod's calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Finds the players that should receive something: all, in a world, near a point, or tracking an entity. */
public final class PlayerLookup {
    private PlayerLookup() {}

    public static Collection<class_3222> all(MinecraftServer server) {
        // Returns a modifiable copy here; Fabric API returns an unmodifiable view of the live
        // player list.
        return new ArrayList<>(server.method_3760().method_14571());
    }

    /** Players whose world is the given world. */
    public static Collection<class_3222> world(class_3218 world) {
        List<class_3222> out = new ArrayList<>();
        MinecraftServer server = world.method_8503();
        if (server == null) return out;
        for (class_3222 p : server.method_3760().method_14571()) {
            if (p.method_37908() == world) out.add(p);
        }
        return out;
    }

    /** Players in the world within the given distance of the point. */
    public static Collection<class_3222> around(class_3218 world, class_243 pos, double radius) {
        List<class_3222> out = new ArrayList<>();
        double r2 = radius * radius;
        for (class_3222 p : world(world)) {
            double dx = p.method_23317() - pos.field_1352, dy = p.method_23318() - pos.field_1351, dz = p.method_23321() - pos.field_1350;
            if (dx * dx + dy * dy + dz * dz <= r2) out.add(p);
        }
        return out;
    }

    /** Players currently tracking the entity (see MinecraftServer's entity tracker); never the entity itself. */
    public static Collection<class_3222> tracking(class_1297 entity) {
        MinecraftServer server = entity.method_5682();
        if (server == null) return new ArrayList<>();
        return server.trackingPlayers(entity);
    }
}
