// Stand-in for Minecraft 1.21 (attribute instances), written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One attribute of one entity: base value and modifiers (persistent ones are saved). */
public class class_1324 {
    private final class_6880<class_1320> attribute;
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private final Map<class_2960, Boolean> persistent = new LinkedHashMap<>();

    /**
     * Takes no update callback, so changes notify nothing; Minecraft's instance calls one on each
     * base or modifier change.
     */
    public class_1324(class_6880<class_1320> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.comp_349().method_6196();
    }

    public class_6880<class_1320> method_6198() { return attribute; }
    public double method_6201() { return baseValue; }
    public void method_6192(double baseValue) { this.baseValue = baseValue; }

    /** Base plus added values, times (1 + sum of base multipliers), times each total multiplier, clamped. */
    public double method_6194() {
        double v = baseValue;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6328) v += m.comp_2449();
        double result = v;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6330) result += v * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6331) result *= 1.0 + m.comp_2449();
        return attribute.comp_349().method_6165(result);
    }

    public Collection<class_1322> method_6195() { return Collections.unmodifiableCollection(modifiers.values()); }
    public boolean method_6196(class_2960 id) { return modifiers.containsKey(id); }

    public void method_26835(class_1322 modifier) {
        if (modifiers.containsKey(modifier.comp_2447())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.comp_2447(), modifier);
        persistent.put(modifier.comp_2447(), false);
    }

    public void method_26837(class_1322 modifier) {
        method_26835(modifier);
        persistent.put(modifier.comp_2447(), true);
    }

    /** Adds or replaces a temporary modifier. */
    public void method_55696(class_1322 modifier) {
        modifiers.put(modifier.comp_2447(), modifier);
        persistent.putIfAbsent(modifier.comp_2447(), false);
    }

    public boolean method_6200(class_2960 id) {
        persistent.remove(id);
        return modifiers.remove(id) != null;
    }

    public void method_6202() {
        modifiers.clear();
        persistent.clear();
    }

    @Override public String toString() { return attribute.method_55840() + "=" + method_6194() + " (base " + baseValue + ")"; }
}
