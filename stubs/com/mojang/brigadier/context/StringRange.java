// Stand-in for Brigadier, written from this mod's calls.
package com.mojang.brigadier.context;

/** A start..end range of the input. */
public class StringRange {
    private final int start;
    private final int end;

    public StringRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static StringRange at(int pos) { return new StringRange(pos, pos); }

    public static StringRange between(int start, int end) { return new StringRange(start, end); }

    public int getStart() { return start; }
    public int getEnd() { return end; }

    @Override public String toString() { return "StringRange{" + start + ".." + end + "}"; }
}
