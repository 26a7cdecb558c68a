// Stand-in for Brigadier, written from this mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** The outcome of parsing a command line: how far it got, and the error if it did not fully parse. */
public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    /**
     * A single error in place of Brigadier's map of errors by node.
     */
    private final CommandSyntaxException error;

    public ParseResults(CommandContextBuilder<S> context, StringReader reader, CommandSyntaxException error) {
        this.context = context;
        this.reader = reader;
        this.error = error;
    }

    public CommandContextBuilder<S> getContext() { return context; }
    public StringReader getReader() { return reader; }
    /** The parse error, or null. */
    public CommandSyntaxException getError() { return error; }
}
