// Stand-in for Brigadier, written from this mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * A tree of command nodes under a root. A command line is split at spaces; each word is matched against the
 * children of the node reached so far (literals first, then arguments), skipping nodes whose requirement the
 * source does not meet; the command of the last node matched runs.
 */
public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root;

    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public CommandDispatcher() { this(new RootCommandNode<>()); }

    /** Adds a literal command (merged with an existing one of the same name). */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(new StringReader(input), source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getReader().canRead()) {
            // Only one error survives parsing here and it is always thrown; Brigadier throws a
            // child's error only when exactly one child failed, else unknown command or argument.
            if (parse.getError() != null) throw parse.getError();
            if (parse.getContext().getNodes().isEmpty()) throw UNKNOWN_COMMAND.createWithContext(parse.getReader());
            throw UNKNOWN_ARGUMENT.createWithContext(parse.getReader());
        }
        CommandContext<S> context = parse.getContext().build(parse.getReader().getString());
        Command<S> command = context.getCommand();
        if (command == null) throw UNKNOWN_COMMAND.createWithContext(parse.getReader());
        // Redirects, forks and result consumers are not handled, unlike Brigadier's execute.
        return command.run(context);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        CommandContextBuilder<S> context = new CommandContextBuilder<>(this, source, root, command.getCursor());
        Attempt<S> best = parseNodes(root, command, context);
        return new ParseResults<>(best.context, best.reader, best.error);
    }

    private static final class Attempt<S> {
        final CommandContextBuilder<S> context;
        final StringReader reader;
        final CommandSyntaxException error;

        Attempt(CommandContextBuilder<S> context, StringReader reader, CommandSyntaxException error) {
            this.context = context;
            this.reader = reader;
            this.error = error;
        }
    }

    private Attempt<S> parseNodes(CommandNode<S> node, StringReader originalReader, CommandContextBuilder<S> contextSoFar) {
        S source = contextSoFar.getSource();
        Attempt<S> best = null;
        int cursor = originalReader.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(originalReader)) {
            if (!child.canUse(source)) continue;
            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(originalReader);
            try {
                // A RuntimeException from parse passes straight through; Brigadier wraps it in a
                // CommandSyntaxException.
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw EXPECTED_SEPARATOR.createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                if (best == null || best.error != null) {
                    StringReader failed = new StringReader(originalReader);
                    failed.setCursor(cursor);
                    best = new Attempt<>(contextSoFar, failed, e);
                }
                continue;
            }
            context.withCommand(child.getCommand());
            if (reader.canRead(2)) {
                reader.skip();
                Attempt<S> deeper = parseNodes(child, reader, context);
                if (!deeper.reader.canRead() && deeper.error == null) return deeper;
                if (best == null || best.error != null || deeper.reader.getCursor() > best.reader.getCursor()) best = deeper;
            } else if (reader.canRead(1)) {
                // a lone trailing space: nothing more to parse
                reader.skip();
                // Brigadier leaves the reader on the space and so reports an incorrect argument;
                // here the space is skipped and the command can run.
                return new Attempt<>(context, reader, null);
            } else {
                return new Attempt<>(context, reader, null);
            }
        }
        if (best == null) best = new Attempt<>(contextSoFar, originalReader, null);
        return best;
    }
}
