// Stand-in for Minecraft 1.21 (server), written from this mod's calls.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.impl.networking.PayloadBus;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_238;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_5455;
import net.minecraft.class_1863;

/**
 * The server: its worlds by key (the first added is the overworld unless class_1937.field_25179 is added),
 * the player list, the scoreboard, the command manager and the tick counter.
 *
 * Driving it (the launcher): {@code new MinecraftServer()}, {@link #addWorld} for each dimension, {@link #method_3735()}
 * once (builds the command manager, which fires CommandRegistrationCallback), {@link #joinPlayer} for each player,
 * then {@link #tick()} as often as wanted. A tick counts up, runs queued tasks, ticks every world, updates which
 * entities each player tracks (firing EntityTrackingEvents) and fires ServerTickEvents.END_SERVER_TICK.
 */
public class MinecraftServer implements Executor {
    /** Players track entities within this many blocks (horizontally and vertically). */
    public static final double TRACKING_RANGE = 160.0;

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_269 scoreboard = new class_269();
    private final class_1863 recipeManager = new class_1863();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final List<String> console = new ArrayList<>();
    private final Map<UUID, Set<class_1297>> tracked = new HashMap<>();
    /** What each player who left was saved as (the world's player data). */
    private final Map<UUID, class_2487> playerData = new HashMap<>();
    private final Thread serverThread = Thread.currentThread();
    private class_2170 commandManager;
    private class_2170.class_5364 environment = class_2170.class_5364.INTEGRATED;
    private int ticks;
    private boolean running;

    public MinecraftServer() {
    }

    // ---- worlds ----

    /** Adds a world under its key (the launcher creates the worlds). */
    public void addWorld(class_5321<class_1937> key, class_3218 world) {
        worlds.put(key, world);
    }

    /** All worlds, overworld first. */
    public Iterable<class_3218> method_3738() {
        List<class_3218> out = new ArrayList<>();
        class_3218 overworld = method_30002();
        if (overworld != null) out.add(overworld);
        for (class_3218 w : worlds.values()) if (w != overworld) out.add(w);
        return out;
    }

    /** The world with this key, or null. */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    /** The overworld (the world under class_1937.field_25179, else the first world added). */
    public class_3218 method_30002() {
        class_3218 w = worlds.get(class_1937.field_25179);
        if (w != null) return w;
        // Falls back to the first world added, while the game's getOverworld gives only the world
        // under the overworld key.
        return worlds.isEmpty() ? null : worlds.values().iterator().next();
    }

    /** The registries, as the overworld sees them. */
    public class_5455 method_30611() {
        class_3218 overworld = method_30002();
        return overworld == null ? class_5455.STANDIN : overworld.method_30349();
    }

    /** The server's recipes (datapack recipes the launcher loads, plus what the mod adds). */
    public class_1863 method_3772() {
        return recipeManager;
    }

    // ---- players ----

    public class_3324 method_3760() {
        return playerManager;
    }

    /**
     * A player joins: added to the player list (the player is expected to be in its world already), given a
     * network handler, then ServerPlayConnectionEvents.JOIN fires and the player starts tracking the entities around it.
     */
    public class_3244 joinPlayer(class_3222 player) {
        class_2487 saved = playerData.get(player.method_5667());
        if (saved != null) player.method_5651(saved); // a player who was here before comes back as saved
        playerManager.addPlayer(player);
        class_3244 handler = player.field_13987;
        if (handler == null) {
            handler = new class_3244(this, player);
            player.field_13987 = handler;
        }
        PacketSender sender = payload -> PayloadBus.sendToClient(player, payload);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, sender, this);
        updateTracking(player);
        return handler;
    }

    /** A player leaves: ServerPlayConnectionEvents.DISCONNECT fires, it stops tracking, leaves the list and its world. */
    public void disconnectPlayer(class_3222 player) {
        if (!playerManager.method_14571().contains(player)) return;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        // Kept only in this map, for this server object, while the game writes it to the world's
        // playerdata folder.
        playerData.put(player.method_5667(), player.method_5647(new class_2487())); // saved after the mods cleaned up, as the game does
        Set<class_1297> seen = tracked.remove(player.method_5667());
        if (seen != null) {
            for (class_1297 e : seen) EntityTrackingEvents.STOP_TRACKING.invoker().onStopTracking(e, player);
        }
        playerManager.removePlayer(player);
        player.method_31472();
    }

    /** The players currently tracking the entity. */
    public Collection<class_3222> trackingPlayers(class_1297 entity) {
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : playerManager.method_14571()) {
            Set<class_1297> seen = tracked.get(p.method_5667());
            if (seen != null && seen.contains(entity)) out.add(p);
        }
        return out;
    }

    /** Recomputes which entities the player tracks: those alive in its world within TRACKING_RANGE, other than itself. */
    public void updateTracking(class_3222 player) {
        Set<class_1297> before = tracked.computeIfAbsent(player.method_5667(), k -> new HashSet<>());
        Set<class_1297> now = new HashSet<>();
        class_1937 world = player.method_37908();
        if (world != null && playerManager.method_14571().contains(player)) {
            double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
            // One 160-block cube serves every entity here, while the game's tracking range depends
            // on the entity type and the view distance and is measured horizontally.
            class_238 box = new class_238(x - TRACKING_RANGE, y - TRACKING_RANGE, z - TRACKING_RANGE,
                    x + TRACKING_RANGE, y + TRACKING_RANGE, z + TRACKING_RANGE);
            now.addAll(world.method_8390(class_1297.class, box, e -> e != player && e.method_5805()));
        }
        for (class_1297 e : new ArrayList<>(before)) {
            if (!now.contains(e)) {
                before.remove(e);
                EntityTrackingEvents.STOP_TRACKING.invoker().onStopTracking(e, player);
            }
        }
        for (class_1297 e : now) {
            if (before.add(e)) EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(e, player);
        }
    }

    // ---- commands ----

    /**
     * Starts the server (the mod's mixin injects at its head): builds the command manager, which fires
     * CommandRegistrationCallback. Call once, after the mod's initializers ran and the worlds were added.
     */
    public void method_3735() {
        if (running) return;
        running = true;
        commandManager = new class_2170(environment, new class_7157(method_30611()));
    }

    /** The command manager (built by method_3735). */
    public class_2170 method_3734() {
        // Builds the manager on first call, which also starts the server, while the game's command
        // manager exists from the server's construction.
        if (commandManager == null) method_3735();
        return commandManager;
    }

    /** The server's own command source (permission level 4, output to the console). */
    public class_2168 method_3739() {
        return class_2168.forServer(this);
    }

    /** Runs a command typed by the player. */
    public int runCommand(class_3222 player, String command) {
        return method_3734().execute(class_2168.forPlayer(player), command);
    }

    /** What the server printed: command output from the console source and broadcast messages. */
    public List<String> consoleOutput() {
        return console;
    }

    public class_269 method_3845() {
        return scoreboard;
    }

    // ---- ticking ----

    /** Ticks run so far. */
    public int method_3780() {
        return ticks;
    }

    /** One server tick (see the class comment). */
    public void tick() {
        // Fires no ServerTickEvents.START_SERVER_TICK, which Fabric API fires at the start of each
        // game tick, and ticks only when called, not twenty times a second.
        ticks++;
        runTasks();
        for (class_3218 world : method_3738()) {
            world.tickWorld();
        }
        for (class_3222 player : playerManager.method_14571()) updateTracking(player);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** Runs the task now when called on the server thread, else queues it for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) {
            task.run();
        } else {
            synchronized (tasks) {
                tasks.add(task);
            }
        }
    }

    private void runTasks() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                task = tasks.poll();
            }
            if (task == null) return;
            task.run();
        }
    }

    /** Disconnects every player and stops. */
    public void stop() {
        for (class_3222 p : playerManager.method_14571()) disconnectPlayer(p);
        running = false;
    }
}
