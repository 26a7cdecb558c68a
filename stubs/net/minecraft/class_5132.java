// Stand-in for Minecraft 1.21 (default attribute containers), written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Default attributes (attribute to base value) of an entity type; kept per type once registered. */
public class class_5132 {
    private static final Map<class_1299<?>, class_5132> BY_TYPE = new LinkedHashMap<>();

    private final Map<class_6880<class_1320>, Double> bases;

    class_5132(Map<class_6880<class_1320>, Double> bases) {
        this.bases = Collections.unmodifiableMap(new LinkedHashMap<>(bases));
    }

    public Map<class_6880<class_1320>, Double> bases() { return bases; }

    /**
     * Minecraft keeps the per-type defaults in DefaultAttributeRegistry, not on this class.
     */
    public static void register(class_1299<?> type, class_5132 container) { BY_TYPE.put(type, container); }
    /** The registered defaults of the type, or null. */
    public static class_5132 get(class_1299<?> type) { return BY_TYPE.get(type); }

    public static class_5133 method_26861() { return new class_5133(); }

    /** Collects attributes with their base values. */
    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> bases = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double base) { bases.put(attribute, base); return this; }
        public class_5133 method_26867(class_6880<class_1320> attribute) { return method_26868(attribute, attribute.comp_349().method_6196()); }
        public class_5132 method_26866() { return new class_5132(bases); }
    }
}
