// Stand-in for Minecraft 1.21 (client text renderer), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

/**
 * A fixed-width font: every visible character is {@link #CHAR_WIDTH} pixels wide and a line is
 * {@link #FONT_HEIGHT} pixels high; "§x" formatting codes take no width. Drawing into the world
 * (method_27521) draws nothing and returns the x after the text.
 */
public class class_327 {
    /**
     * Every character is 6 pixels wide here, whereas Minecraft's font gives each glyph its own
     * width, so widths and wrapping differ from the game.
     */
    public static final int CHAR_WIDTH = 6;
    public static final int FONT_HEIGHT = 9;

    /** How text drawn into the world is layered. */
    public enum class_6415 {
        field_33993,
        field_33994,
        field_33995
    }

    public class_327() {}

    /** Width in pixels of the string (formatting codes excluded). */
    public int method_1727(String text) {
        return visibleLength(text) * CHAR_WIDTH;
    }

    /** Splits the text into lines no wider than {@code width}; formatting codes carry over to the next line. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> out = new ArrayList<>();
        // This stub flattens the text with getString and keeps only "§" codes, whereas Minecraft's
        // wrapped lines keep the text's styles.
        for (String line : wrap(text == null ? "" : text.getString(), width)) out.add(class_5481.of(line));
        return out;
    }

    /** Draws a string into the world: nothing is drawn; returns the x after the text. */
    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        return (int) x + method_1727(text);
    }

    // ---- helpers (also used by DrawContext) ----

    /** The string of an ordered text. */
    public static String textOf(class_5481 line) {
        return line == null ? "" : line.getString();
    }

    /** Number of characters that take width (a "§" and the code after it take none). */
    public static int visibleLength(String s) {
        if (s == null) return 0;
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u00a7') { i++; continue; }
            if (Character.isLowSurrogate(c)) continue;
            n++;
        }
        return n;
    }

    /** Removes "§x" formatting codes. */
    public static String strip(String s) {
        if (s == null) return "";
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u00a7') { i++; continue; }
            b.append(c);
        }
        return b.toString();
    }

    /** Word-wraps {@code s} at {@code width} pixels, honouring '\n'. */
    public List<String> wrap(String s, int width) {
        int maxChars = Math.max(1, width / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        String carry = "";
        for (String para : s.split("\n", -1)) {
            StringBuilder line = new StringBuilder(carry);
            int lineLen = 0;
            for (String word : para.split(" ", -1)) {
                int wlen = visibleLength(word);
                if (lineLen > 0 && lineLen + 1 + wlen > maxChars) {
                    lines.add(line.toString());
                    carry = activeFormats(carry + line);
                    line = new StringBuilder(carry);
                    lineLen = 0;
                }
                if (lineLen > 0) { line.append(' '); lineLen++; }
                // a word longer than a whole line is cut into pieces
                while (wlen > maxChars - lineLen && wlen > maxChars) {
                    int cut = indexAfterVisible(word, maxChars - lineLen);
                    line.append(word, 0, cut);
                    lines.add(line.toString());
                    carry = activeFormats(carry + line);
                    line = new StringBuilder(carry);
                    lineLen = 0;
                    word = word.substring(cut);
                    wlen = visibleLength(word);
                }
                line.append(word);
                lineLen += wlen;
            }
            lines.add(line.toString());
            carry = activeFormats(carry + line);
        }
        return lines;
    }

    private static int indexAfterVisible(String s, int visible) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u00a7') { i++; continue; }
            if (n == visible) return i;
            n++;
        }
        return s.length();
    }

    /** The formatting codes in effect at the end of {@code s} (a colour or §r resets the others). */
    private static String activeFormats(String s) {
        StringBuilder f = new StringBuilder();
        for (int i = 0; i + 1 < s.length(); i++) {
            if (s.charAt(i) != '\u00a7') continue;
            char code = Character.toLowerCase(s.charAt(i + 1));
            i++;
            if ((code >= '0' && code <= '9') || (code >= 'a' && code <= 'f') || code == 'r') f.setLength(0);
            if (code != 'r') f.append('\u00a7').append(code);
        }
        return f.toString();
    }
}
