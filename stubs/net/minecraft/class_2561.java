// Stand-in for Minecraft 1.21 (Text), written from this mod's calls.
package net.minecraft;

/** A piece of chat text: its own content, a style and child texts appended after it. */
public interface class_2561 {
    /** The plain text of this text and all its siblings, without formatting. */
    String getString();

    /** The text's own content, without siblings. */
    String contentString();

    /** literal */
    static class_5250 method_43470(String text) { return class_5250.literal(text); }

    /** translatable; the stand-in has no language files, so its string is the key */
    static class_5250 method_43471(String key) { return class_5250.translatable(key, new Object[0]); }

    /** empty */
    static class_5250 method_43473() { return class_5250.literal(""); }
}
