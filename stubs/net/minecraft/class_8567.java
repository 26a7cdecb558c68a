// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The values a loot roll reads (see class_181), for one world. */
public final class class_8567 {
    private final class_3218 world;
    private final Map<LootContextParameter<?>, Object> values;

    private class_8567(class_3218 world, Map<LootContextParameter<?>, Object> values) {
        this.world = world;
        this.values = Collections.unmodifiableMap(values);
    }

    /** Collects the values, e.g. when a block is broken and asked for its drops. */
    public static final class class_8568 {
        private final class_3218 world;
        private final Map<LootContextParameter<?>, Object> values = new HashMap<>();

        public class_8568(class_3218 world) {
            this.world = world;
        }

        /** Sets a value (null removes it). */
        public <T> class_8568 add(LootContextParameter<T> parameter, T value) {
            if (value == null) values.remove(parameter); else values.put(parameter, value);
            return this;
        }

        /** The value, or null when not given. */
        @SuppressWarnings("unchecked")
        public <T> T method_51876(LootContextParameter<T> parameter) {
            return (T) values.get(parameter);
        }

        /**
         * Minecraft's build takes a context type and throws when a required value is missing; this
         * one checks nothing.
         */
        public class_8567 build() {
            return new class_8567(world, new HashMap<>(values));
        }
    }
}
