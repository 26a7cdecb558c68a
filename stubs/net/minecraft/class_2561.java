// Stand-in for Minecraft 1.21 (Text), written from this mod's calls.
package net.minecraft;

import java.util.List;

/** A piece of chat text: its own content, a style and child texts appended after it. */
public interface class_2561 {
    /** The plain text of this text and all its siblings, without formatting. */
    String getString();

    /** The text's own content, without siblings. */
    String contentString();

    /** getStyle */
    class_2583 method_10866();

    /** getSiblings */
    List<class_2561> method_10855();

    /** copy */
    default class_5250 method_27661() {
        class_5250 copy = class_5250.copyOf(this);
        return copy;
    }

    /** asOrderedText */
    default class_5481 method_30937() { return class_5481.of(getString(), method_10866()); }

    /** literal */
    static class_5250 method_43470(String text) { return class_5250.literal(text); }

    /** translatable; the stand-in has no language files, so its string is the key */
    static class_5250 method_43471(String key) { return class_5250.translatable(key, new Object[0]); }

    /** translatable with arguments */
    static class_5250 method_43469(String key, Object... args) { return class_5250.translatable(key, args); }

    /** empty */
    static class_5250 method_43473() { return class_5250.literal(""); }

    /** of(String) */
    static class_2561 method_30163(String text) { return class_5250.literal(text == null ? "" : text); }
}
