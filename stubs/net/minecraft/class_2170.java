// Stand-in for Minecraft 1.21 (command manager), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.server.MinecraftServer;

/**
 * The server's commands: one Brigadier dispatcher holding the game's own commands (here: {@code loot}, {@code title}, {@code place structure} and {@code setblock}) and
 * those the mod adds through {@link CommandRegistrationCallback}, which fires when the manager is built.
 * A typed command is parsed and run with a {@link class_2168} source; failures go back to that source as errors.
 */
public class class_2170 {
    /** Which kind of server the commands are registered for. */
    public enum class_5364 {
        ALL, DEDICATED, INTEGRATED
    }

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_5364 environment;

    public class_2170(class_5364 environment, class_7157 registryAccess) {
        this.environment = environment;
        registerGameCommands();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    /** A literal command node builder: the word itself. */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** An argument node builder: a named value parsed by the given type. */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line (a leading '/' is dropped) as the source. Errors are sent to the source. */
    public void method_44252(class_2168 source, String command) {
        execute(source, command);
    }

    /** Runs a command line (a leading '/' is dropped); returns the command's result, 0 when it failed. */
    public int execute(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }

    // ---- the game's own commands used by the mod ----

    private void registerGameCommands() {
        // loot give <player> loot <table>: the table's roll goes into the player's inventory
        dispatcher.register(method_9247("loot")
                .requires(source -> source.method_9259(2))
                .then(method_9247("give").then(method_9244("targets", StringArgumentType.word())
                        .then(method_9247("loot").then(method_9244("table", StringArgumentType.greedyString())
                                .executes(class_2170::giveLoot))))));
        // title <player> (title|subtitle|actionbar) <json text>
        dispatcher.register(method_9247("title")
                .requires(source -> source.method_9259(2))
                .then(method_9244("targets", StringArgumentType.word())
                        .then(method_9247("title").then(method_9244("text", StringArgumentType.greedyString())
                                .executes(ctx -> showTitle(ctx, "title"))))
                        .then(method_9247("subtitle").then(method_9244("text", StringArgumentType.greedyString())
                                .executes(ctx -> showTitle(ctx, "subtitle"))))
                        .then(method_9247("actionbar").then(method_9244("text", StringArgumentType.greedyString())
                                .executes(ctx -> showTitle(ctx, "actionbar"))))));
        // place structure <structure> <x> <y> <z>: the structure's start, centred there, in the source's world
        dispatcher.register(method_9247("place")
                .requires(source -> source.method_9259(2))
                .then(method_9247("structure").then(method_9244("structure", StringArgumentType.word())
                        .then(method_9244("x", StringArgumentType.word())
                                .then(method_9244("y", StringArgumentType.word())
                                        .then(method_9244("z", StringArgumentType.word())
                                                .executes(class_2170::placeStructure)))))));
        // setblock <x> <y> <z> <block>: that block's default state at the position in the source's world
        dispatcher.register(method_9247("setblock")
                .requires(source -> source.method_9259(2))
                .then(method_9244("x", StringArgumentType.word())
                        .then(method_9244("y", StringArgumentType.word())
                                .then(method_9244("z", StringArgumentType.word())
                                        .then(method_9244("block", StringArgumentType.greedyString()) // a block id (word() stops at its colon)
                                                .executes(class_2170::setBlock))))));
    }

    private static int setBlock(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "block");
        // Only a bare block id is read, so block-state properties in brackets are not handled, and
        // there is no replace, destroy or keep mode; Minecraft's setblock parses a full block
        // state plus that optional mode.
        class_2960 id = name.contains(":") ? class_2960.method_60654(name) : class_2960.method_60656(name);
        if (!class_7923.field_41175.method_10250(id)) {
            source.method_9213(class_2561.method_43470("Unknown block type '" + id + "'"));
            return 0;
        }
        int x, y, z;
        try {
            // Relative or local coordinates such as ~ or ^ do not parse here, so they end the
            // command with this error, while Minecraft's setblock accepts them.
            x = Integer.parseInt(StringArgumentType.getString(ctx, "x"));
            y = Integer.parseInt(StringArgumentType.getString(ctx, "y"));
            z = Integer.parseInt(StringArgumentType.getString(ctx, "z"));
        } catch (NumberFormatException e) {
            source.method_9213(class_2561.method_43470("Expected a whole number position"));
            return 0;
        }
        if (!source.getWorld().method_8501(new class_2338(x, y, z), class_7923.field_41175.method_10223(id).method_9564())) {
            source.method_9213(class_2561.method_43470("Could not set the block"));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("Changed the block at " + x + ", " + y + ", " + z), true);
        return 1;
    }

    private static int giveLoot(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        // Only an exact online player name is looked up; in Minecraft the targets argument is an
        // entity selector, so forms such as @p or @a also work there.
        class_3222 player = source.getServer().method_3760().method_14566(StringArgumentType.getString(ctx, "targets"));
        if (player == null) {
            source.method_9213(class_2561.method_43470("No player was found"));
            return 0;
        }
        class_2960 id = class_2960.method_60654(StringArgumentType.getString(ctx, "table"));
        List<class_1799> loot = LootTable.get(LootTable.key(id), source.getWorld().method_30349()).generate(new java.util.Random());
        for (class_1799 stack : loot) player.method_31548().method_7398(stack.method_7972());
        source.method_9226(() -> class_2561.method_43470("Gave " + loot.size() + " items to " + player.method_5477().getString()), false);
        return loot.size();
    }

    private static int placeStructure(CommandContext<class_2168> ctx) {
        class_2168 source = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "structure");
        class_2960 id = name.contains(":") ? class_2960.method_60654(name) : class_2960.method_60656(name);
        class_3195 structure = class_7923.registryFor(class_7924.field_41246).method_10223(id);
        if (structure == null) {
            source.method_9213(class_2561.method_43470("There is no structure with type \"" + id + "\""));
            return 0;
        }
        // As in setBlock, ~ or ^ is not understood; here parseInt throws, and the command fails
        // through the generic error in execute rather than with a position message.
        int x = Integer.parseInt(StringArgumentType.getString(ctx, "x"));
        int y = Integer.parseInt(StringArgumentType.getString(ctx, "y"));
        int z = Integer.parseInt(StringArgumentType.getString(ctx, "z"));
        // The start gets a fixed box from 8 below to 8 above each coordinate (17 blocks per axis),
        // whereas Minecraft sizes a structure start's box from its generated pieces.
        source.getWorld().method_27056().addStart(new class_3449(structure, new class_3341(x - 8, y - 8, z - 8, x + 8, y + 8, z + 8)));
        source.method_9226(() -> class_2561.method_43470("Generated structure \"" + id + "\" at " + x + ", " + y + ", " + z), false);
        return 1;
    }

    private static int showTitle(CommandContext<class_2168> ctx, String kind) {
        class_2168 source = ctx.getSource();
        MinecraftServer server = source.getServer();
        String target = StringArgumentType.getString(ctx, "targets");
        class_2561 text = parseText(StringArgumentType.getString(ctx, "text"));
        List<class_3222> targets = new ArrayList<>();
        // Same name-only lookup as in giveLoot, so the list holds at most one player, where a
        // selector in Minecraft could yield many.
        class_3222 byName = server.method_3760().method_14566(target);
        if (byName != null) targets.add(byName);
        if (targets.isEmpty()) {
            source.method_9213(class_2561.method_43470("No player was found"));
            return 0;
        }
        for (class_3222 player : targets) {
            switch (kind) {
                case "title" -> player.field_13987.method_14364(new class_5904(text));
                case "subtitle" -> player.field_13987.method_14364(new class_5903(text));
                default -> player.method_7353(text, true);
            }
        }
        source.method_9226(() -> class_2561.method_43470("Showing new " + kind + " for " + target), true);
        return targets.size();
    }

    /** Reads a JSON text component: a string, or an object with "text" (and optional "extra" list). */
    static class_2561 parseText(String json) {
        try {
            return fromJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            // Text the JSON parser cannot read is shown as typed; Minecraft's title command
            // rejects such text with a parse error instead.
            return class_2561.method_43470(json);
        }
    }

    private static class_2561 fromJson(JsonElement element) {
        if (element.isJsonPrimitive()) return class_2561.method_43470(element.getAsString());
        if (element.isJsonArray()) {
            class_5250 out = class_2561.method_43473();
            for (JsonElement part : element.getAsJsonArray()) out.method_10852(fromJson(part));
            return out;
        }
        var obj = element.getAsJsonObject();
        // Only text and extra are read; keys such as color, bold or translate, which Minecraft's
        // text JSON honours, are dropped.
        class_5250 out = class_2561.method_43470(obj.has("text") ? obj.get("text").getAsString() : "");
        if (obj.has("extra")) {
            for (JsonElement part : obj.getAsJsonArray("extra")) out.method_10852(fromJson(part));
        }
        return out;
    }
}
