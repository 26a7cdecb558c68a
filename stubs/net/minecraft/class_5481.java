// Stand-in for Minecraft 1.21 (OrderedText), written from this mod's calls.
package net.minecraft;

/** One line of already laid-out text (e.g. one wrapped line); it only carries its characters and style. */
public interface class_5481 {
    /** The plain characters of this line. */
    String getString();

    static class_5481 of(String text, class_2583 style) {
        // The style is dropped; Minecraft's ordered text keeps it.
        return new class_5481() {
            @Override public String getString() { return text; }
            @Override public String toString() { return text; }
        };
    }

    static class_5481 of(String text) { return of(text, class_2583.field_24360); }
}
