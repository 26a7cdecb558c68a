// Stand-in for Minecraft 1.21 (the NBT text that /summon and /data read), written for the launcher.
package standin;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;

/** Reads NBT text: {key:value,...}, [a,b,...], "text", 'text', bare words, whole and decimal numbers (suffix b s l f d), true/false. */
final class Snbt {
    private final String s;
    private int i;

    private Snbt(String s) { this.s = s; }

    static class_2487 compound(String text) {
        Snbt r = new Snbt(text.trim());
        class_2520 v = r.value();
        r.skip();
        if (!(v instanceof class_2487 c) || r.i != r.s.length()) throw new IllegalArgumentException("not an NBT compound: " + text);
        return c;
    }

    /** An item's components as /give takes them, [name=value,...] at the start of the text: names get minecraft's namespace when they have none; rest[0] is the text after them. */
    static class_2487 components(String text, String[] rest) {
        Snbt r = new Snbt(text.trim());
        r.expect('[');
        class_2487 c = new class_2487();
        if (!r.eat(']')) {
            do {
                String name = r.word();
                if (r.eat(':')) name += ":" + r.word();
                r.expect('=');
                c.method_10566(name.contains(":") ? name : "minecraft:" + name, r.value());
            } while (r.eat(','));
            r.expect(']');
        }
        rest[0] = r.s.substring(r.i);
        return c;
    }

    private void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

    private boolean eat(char c) {
        skip();
        if (i < s.length() && s.charAt(i) == c) { i++; return true; }
        return false;
    }

    private void expect(char c) {
        if (!eat(c)) throw new IllegalArgumentException("expected '" + c + "' at " + i + " in " + s);
    }

    private class_2520 value() {
        skip();
        if (eat('{')) {
            class_2487 c = new class_2487();
            if (eat('}')) return c;
            do {
                String key = word();
                expect(':');
                c.method_10566(key, value());
            } while (eat(','));
            expect('}');
            return c;
        }
        // Typed arrays such as [I;1,2] are not supported here: the word "I;1" becomes a string
        // element, whereas Minecraft reads them as int, byte or long arrays.
        if (eat('[')) {
            class_2499 list = new class_2499();
            if (eat(']')) return list;
            do list.add(value()); while (eat(','));
            expect(']');
            return list;
        }
        boolean quoted = i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'');
        String w = word();
        if (quoted) return class_2519.method_23256(w);
        if (w.equals("true") || w.equals("false")) return class_2520.Num.ofByte((byte) (w.equals("true") ? 1 : 0));
        try {
            char last = Character.toLowerCase(w.charAt(w.length() - 1));
            String n = w.substring(0, w.length() - 1);
            switch (last) {
                case 'b': return class_2520.Num.ofByte(Byte.parseByte(n));
                case 's': return class_2520.Num.ofShort(Short.parseShort(n));
                case 'l': return class_2520.Num.ofLong(Long.parseLong(n));
                case 'f': return class_2520.Num.ofFloat(Float.parseFloat(n));
                case 'd': return class_2520.Num.ofDouble(Double.parseDouble(n));
                // Unlike Minecraft, which needs a decimal point for an unsuffixed double and reads
                // 1e5 or Infinity as strings, any word Double.parseDouble takes becomes a double
                // here.
                default: return w.matches("-?\\d+") ? class_2520.Num.ofInt(Integer.parseInt(w)) : class_2520.Num.ofDouble(Double.parseDouble(w));
            }
        } catch (NumberFormatException e) {
            return class_2519.method_23256(w);
        }
    }

    /** A quoted string, or a bare word up to the next separator. */
    private String word() {
        skip();
        if (i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
            char q = s.charAt(i++);
            StringBuilder b = new StringBuilder();
            while (i < s.length() && s.charAt(i) != q) {
                // Any escaped character is kept, so \n gives n; Minecraft rejects escapes other
                // than backslash and quotes.
                if (s.charAt(i) == '\\' && i + 1 < s.length()) i++;
                b.append(s.charAt(i++));
            }
            expect(q);
            return b.toString();
        }
        int start = i;
        while (i < s.length() && ",:={}[]".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) i++;
        if (start == i) throw new IllegalArgumentException("expected a value at " + i + " in " + s);
        return s.substring(start, i);
    }
}
