// Stand-in for Brigadier, written from this mod's calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

/** The root of a command tree (it has no name of its own). */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }

    @Override public String getName() { return ""; }

    @Override public void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) {}

    @Override public String toString() { return "<root>"; }
}
