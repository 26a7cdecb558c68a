// Stand-in for Minecraft 1.21 (entity data tracker), written from this mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values an entity tracks, keyed by class_2940. Keys are registered per class
 * ({@link #method_12791}); the values are declared with their defaults in a Builder (class_9222).
 */
public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final Object owner;
    private final Map<class_2940<?>, Object> values;
    private final Map<class_2940<?>, Boolean> dirty = new HashMap<>();

    class_2945(Object owner, Map<class_2940<?>, Object> values) {
        this.owner = owner;
        this.values = values;
    }

    /** Makes a new key for the class; ids count up from those of its superclasses. */
    public static synchronized <T> class_2940<T> method_12791(Class<?> entityClass, class_2941<T> handler) {
        int id;
        if (NEXT_IDS.containsKey(entityClass)) {
            id = NEXT_IDS.get(entityClass);
        } else {
            id = 0;
            for (Class<?> c = entityClass.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (NEXT_IDS.containsKey(c)) { id = NEXT_IDS.get(c); break; }
            }
        }
        // No upper limit on ids here; Minecraft throws past its maximum.
        NEXT_IDS.put(entityClass, id + 1);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown tracked data " + key + " for " + owner);
        return (T) values.get(key);
    }

    public <T> void method_12778(class_2940<T> key, T value) { method_49743(key, value, false); }

    public <T> void method_49743(class_2940<T> key, T value, boolean force) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown tracked data " + key + " for " + owner);
        Object old = values.get(key);
        if (force || !java.util.Objects.equals(old, value)) {
            // Minecraft also tells the owning entity the value changed.
            values.put(key, value);
            dirty.put(key, true);
        }
    }

    /** Declares the tracked values of one entity with their defaults. */
    public static class class_9222 {
        private final Object owner;
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public class_9222(Object owner) { this.owner = owner; }

        public <T> class_9222 method_56912(class_2940<T> key, T defaultValue) {
            // A repeated key replaces its default here; Minecraft's builder throws on a duplicate
            // id.
            values.put(key, defaultValue);
            return this;
        }

        public class_2945 method_56911() { return new class_2945(owner, values); }
    }
}
