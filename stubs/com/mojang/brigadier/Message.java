// Stand-in for Brigadier, written from this mod's calls.
package com.mojang.brigadier;

/** A message shown to whoever ran a command. */
public interface Message {
    String getString();
}
