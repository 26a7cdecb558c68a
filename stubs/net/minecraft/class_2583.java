// Stand-in for Minecraft 1.21 (Style), written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** An immutable text style: an optional RGB colour and a set of formattings. */
public final class class_2583 {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class));

    private final Integer color;
    private final Set<class_124> formattings;

    private class_2583(Integer color, Set<class_124> formattings) {
        this.color = color;
        this.formattings = Collections.unmodifiableSet(formattings);
    }

    /** withColor(int rgb) */
    public class_2583 method_36139(int rgb) { return new class_2583(rgb & 0xFFFFFF, copyFormattings()); }

    /** withFormatting(Formatting) */
    public class_2583 method_10982(class_124 formatting) {
        Set<class_124> f = copyFormattings();
        // Any formatting, colours and reset included, only joins the set here, whereas Minecraft's
        // Style takes the colour from a colour formatting and gives the empty style for reset.
        f.add(formatting);
        return new class_2583(color, f);
    }

    /** withFormatting(Formatting...) */
    public class_2583 method_27705(class_124... formattings) {
        Set<class_124> f = copyFormattings();
        Collections.addAll(f, formattings);
        return new class_2583(color, f);
    }

    private Set<class_124> copyFormattings() {
        Set<class_124> f = EnumSet.noneOf(class_124.class);
        f.addAll(formattings);
        return f;
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_2583 s && java.util.Objects.equals(color, s.color) && formattings.equals(s.formattings);
    }

    @Override public int hashCode() { return java.util.Objects.hash(color, formattings); }

    @Override public String toString() { return "Style{color=" + color + ", formattings=" + formattings + "}"; }
}
