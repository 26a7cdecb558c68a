// Stand-in for Minecraft 1.21 (enchantments), written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The enchantments on a stack with their levels, and whether the tooltip shows them. Immutable. */
public final class class_9304 {
    /** No enchantments. */
    public static final class_9304 field_49385 = new class_9304(Collections.emptyMap(), true);

    private final Map<class_6880<class_1887>, Integer> levels;
    private final boolean showInTooltip;

    private class_9304(Map<class_6880<class_1887>, Integer> levels, boolean showInTooltip) {
        this.levels = levels;
        this.showInTooltip = showInTooltip;
    }

    /** The enchantments present, in the order added. */
    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    /** Level of an enchantment, 0 when absent. */
    public int method_57536(class_6880<class_1887> enchantment) {
        Integer l = levels.get(enchantment);
        return l == null ? 0 : l;
    }

    /** The same enchantments with the tooltip flag set. */
    public class_9304 method_58449(boolean showInTooltip) {
        return new class_9304(levels, showInTooltip);
    }

    /** A copy with the enchantment at that level (level 0 or less removes it). */
    public class_9304 with(class_6880<class_1887> enchantment, int level) {
        // Keeps insertion order and any positive level; the game's builder caps levels at 255, and
        // its map is a hash map with no set order.
        Map<class_6880<class_1887>, Integer> m = new LinkedHashMap<>(levels);
        if (level <= 0) m.remove(enchantment); else m.put(enchantment, level);
        return new class_9304(Collections.unmodifiableMap(m), showInTooltip);
    }

    public boolean isEmpty() { return levels.isEmpty(); }
    public int size() { return levels.size(); }
    public boolean showInTooltip() { return showInTooltip; }
    public Map<class_6880<class_1887>, Integer> asMap() { return levels; }

    @Override public boolean equals(Object o) {
        return o instanceof class_9304 e && e.levels.equals(levels) && e.showInTooltip == showInTooltip;
    }
    @Override public int hashCode() { return levels.hashCode() * 31 + (showInTooltip ? 1 : 0); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<class_6880<class_1887>, Integer> e : levels.entrySet()) {
            if (b.length() > 1) b.append(", ");
            b.append(e.getKey().method_55840()).append('=').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
