// Stand-in for Minecraft 1.21 (server command source), written from this mod's calls.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.LiteralMessage;
import net.minecraft.server.MinecraftServer;

/**
 * Who runs a command, where, and with which permission level; where its feedback goes.
 * A player's source sends feedback and errors to that player's chat; the server's own source writes them to
 * the server console ({@link MinecraftServer#consoleOutput()}). A silent source sends nothing.
 */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_243 position;
    private final class_1297 entity;
    private final int permissionLevel;
    private final String name;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_3218 world, class_243 position, class_1297 entity, int permissionLevel, String name, boolean silent) {
        this.server = server;
        this.world = world;
        this.position = position;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.name = name;
        this.silent = silent;
    }

    /** The source of a command typed by the player: at the player, with the player's permission level. */
    public static class_2168 forPlayer(class_3222 player) {
        return new class_2168(player.method_5682(), (class_3218) player.method_37908(), player.method_19538(), player, -1,
                player.method_5477().getString(), false);
    }

    /** The server's own source (console): at the overworld spawn, permission level 4. */
    public static class_2168 forServer(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        class_243 pos = overworld == null ? new class_243(0, 0, 0) : class_243.method_24953(overworld.method_43126());
        return new class_2168(server, overworld, pos, null, 4, "Server", false);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public class_3218 getWorld() {
        return world;
    }

    /** The same source, but silent: it sends no feedback or errors. */
    public class_2168 method_9217() {
        return new class_2168(server, world, position, entity, permissionLevel, name, true);
    }

    /** True if the source may run commands of the given permission level (a player's own level counts for a player source). */
    public boolean method_9259(int level) {
        // A negative level marks a player source whose check is handed to the player; in Minecraft
        // a player's source stores that player's operator level when it is made and compares
        // against it directly.
        if (permissionLevel < 0 && entity instanceof class_1657 player) return player.method_5687(level);
        return permissionLevel >= level;
    }

    /** The player running the command, or null when the source is not a player. */
    public class_3222 method_44023() {
        return entity instanceof class_3222 player ? player : null;
    }

    private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    /** The player running the command; fails the command when the source is not a player. */
    public class_3222 method_9207() throws CommandSyntaxException {
        class_3222 player = method_44023();
        if (player == null) throw NOT_PLAYER.create();
        return player;
    }

    /** Sends a message to the source (even when silent is not set; a silent source sends nothing). */
    public void method_45068(class_2561 message) {
        output(message);
    }

    /** Sends command feedback to the source. {@code broadcastToOps} would also tell other operators; the stand-in only tells the source. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output(feedback.get());
    }

    /** Sends an error to the source (shown red). */
    public void method_9213(class_2561 error) {
        output(class_2561.method_43473().method_10852(error).method_27692(class_124.field_1061));
    }

    private void output(class_2561 message) {
        if (silent) return;
        if (entity instanceof class_3222 player) {
            player.method_7353(message, false);
        } else if (server != null) {
            server.consoleOutput().add(message.getString());
        }
    }
}
