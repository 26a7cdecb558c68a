// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.serialization;

/** Encodes a value as some named fields of a map (and reads it back from them). */
public abstract class MapCodec<A> {
}
