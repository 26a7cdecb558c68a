// Stand-in for Minecraft 1.21 (the unbreakable component), written from this mod's calls.
package net.minecraft;

import com.mojang.serialization.Codec;

/** Marks a stack unbreakable; the flag says whether its tooltip shows it. */
public final class class_9300 {
    /**
     * Saves a bare boolean; the game's codec writes a show_in_tooltip field, which is true when
     * absent.
     */
    public static final Codec<class_9300> CODEC = Codec.BOOL.xmap(class_9300::new, class_9300::showInTooltip);

    private final boolean showInTooltip;

    public class_9300(boolean showInTooltip) { this.showInTooltip = showInTooltip; }

    public boolean showInTooltip() { return showInTooltip; }

    @Override public boolean equals(Object o) { return o instanceof class_9300 u && u.showInTooltip == showInTooltip; }

    @Override public int hashCode() { return Boolean.hashCode(showInTooltip); }

    @Override public String toString() { return "Unbreakable[showInTooltip=" + showInTooltip + "]"; }
}
