// Stand-in for Minecraft 1.21 (MutableText), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;      // null for a translatable text
    private final String translationKey;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    protected class_5250(String literal, String translationKey, Object[] args) {
        this.literal = literal;
        this.translationKey = translationKey;
        this.args = args;
    }

    static class_5250 literal(String text) { return new class_5250(text == null ? "null" : text, null, null); }

    static class_5250 translatable(String key, Object[] args) { return new class_5250(null, key, args); }

    @Override public String contentString() {
        if (literal != null) return literal;
        // A translatable text gives its key, then each argument after a space; Minecraft looks the
        // key up in the language and puts the arguments into it.
        if (args == null || args.length == 0) return translationKey;
        StringBuilder sb = new StringBuilder(translationKey);
        for (Object a : args) sb.append(' ').append(a instanceof class_2561 t ? t.getString() : String.valueOf(a));
        return sb.toString();
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(contentString());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style == null ? class_2583.field_24360 : style;
        return this;
    }

    /** styled(UnaryOperator) */
    public class_5250 method_27694(UnaryOperator<class_2583> op) { return method_10862(op.apply(style)); }

    /** formatted(Formatting) */
    public class_5250 method_27692(class_124 formatting) { return method_10862(style.method_10982(formatting)); }

    /** formatted(Formatting...) */
    public class_5250 method_27695(class_124... formattings) { return method_10862(style.method_27705(formattings)); }

    /** append(Text) */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** append(String) */
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    /**
     * Minecraft's toString prints the text's structure, not its plain string.
     */
    @Override public String toString() { return getString(); }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && java.util.Objects.equals(literal, t.literal) && java.util.Objects.equals(translationKey, t.translationKey)
                && java.util.Arrays.equals(args, t.args) && style.equals(t.style) && siblings.equals(t.siblings);
    }

    @Override public int hashCode() { return java.util.Objects.hash(literal, translationKey, style, siblings); }
}
