// Stand-in for Minecraft 1.21 (player manager), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** The players on the server, in join order; finds them by UUID or name and broadcasts messages to all. */
public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    /** The online players (a copy, in join order). */
    public List<class_3222> method_14571() {
        // Returns a copy, so changing the result leaves the player list as it was; Minecraft's
        // PlayerManager.getPlayerList returns its own live list.
        return new ArrayList<>(players);
    }

    /** The online player with this UUID, or null. */
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    /** The online player with this name (ignoring case), or null. */
    public class_3222 method_14566(String name) {
        if (name == null) return null;
        for (class_3222 p : players) if (p.method_5477().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Sends the message to every player (chat, or the action bar when overlay) and to the server console. */
    public void method_43514(class_2561 message, boolean overlay) {
        server.consoleOutput().add(message.getString());
        for (class_3222 p : method_14571()) p.method_7353(message, overlay);
    }

    /** Adds a player (used by MinecraftServer when it joins). */
    public void addPlayer(class_3222 player) {
        if (!players.contains(player)) players.add(player);
    }

    /** Removes a player (used by MinecraftServer when it leaves). */
    public void removePlayer(class_3222 player) {
        players.remove(player);
    }

    /** Puts a new player object in the old one's place (e.g. after respawn). */
    public void replacePlayer(class_3222 oldPlayer, class_3222 newPlayer) {
        int i = players.indexOf(oldPlayer);
        if (i >= 0) players.set(i, newPlayer);
        else players.add(newPlayer);
    }
}
