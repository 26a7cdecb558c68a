// Stand-in for Minecraft 1.21 (Registry), written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Ids mapped to values, in registration order, with named tags (sets of values). */
public interface class_2378<T> extends Iterable<T> {

    // ---- registration (static helpers the mod calls) ----

    /** register(registry, id, value): returns the value */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    /** registerReference(registry, id, value): the value's registry entry */
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        return registry.add(id, value);
    }

    // ---- the registry ----

    /** Adds a value under an id; an id may be registered once. Returns its reference. */
    class_6880.class_6883<T> add(class_2960 id, T value);

    /** getKey: this registry's own key */
    class_5321<? extends class_2378<T>> method_30517();

    /** get(id): the value, or the registry's default (or null) when absent */
    T method_10223(class_2960 id);

    /** get(key) */
    T method_29107(class_5321<T> key);

    /** getId(value): null (or the default id) when not registered */
    class_2960 method_10221(T value);

    /** getOrEmpty(id) */
    Optional<T> method_17966(class_2960 id);

    /** containsId */
    boolean method_10250(class_2960 id);

    /** contains(key) */
    boolean method_35842(class_5321<T> key);

    int size();

    /** entryOf(key): the reference, throws when absent */
    class_6880.class_6883<T> method_40290(class_5321<T> key);

    /** getEntry(key) */
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    /** getEntry(value): the value's reference, or a direct entry when unregistered */
    class_6880<T> method_47983(T value);

    // ---- tags (named sets; filled by whoever loads the game's data) ----

    /** Puts values into a tag. */
    @SuppressWarnings("unchecked")
    void addToTag(class_6862<T> tag, T... values);

    boolean isInTag(class_6862<T> tag, T value);

    // ---- the one implementation ----

    /** A plain in-memory registry, optionally with a default id returned for unknown ids/values. */
    class SimpleRegistry<T> implements class_2378<T>, class_7225.class_7226<T> {
        private final class_5321<? extends class_2378<T>> key;
        private final class_2960 defaultId;
        private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
        private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
        private final List<T> byRaw = new ArrayList<>();
        private final Map<T, Integer> rawIds = new IdentityHashMap<>();
        private final Map<class_6862<T>, Set<T>> tags = new LinkedHashMap<>();

        public SimpleRegistry(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
            this.key = key;
            this.defaultId = defaultId;
        }

        public SimpleRegistry(class_5321<? extends class_2378<T>> key) { this(key, null); }

        /**
         * This stub never freezes its registries, so add works at any time. Minecraft freezes its
         * registries once startup ends, and a later registration then throws.
         */
        @Override public synchronized class_6880.class_6883<T> add(class_2960 id, T value) {
            if (id == null || value == null) throw new NullPointerException("registry " + key.method_29177() + ": null id or value");
            if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration in " + key.method_29177() + ": " + id);
            if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.method_29177() + ": " + id + " (already " + byValue.get(value).method_40237().method_29177() + ")");
            @SuppressWarnings("unchecked")
            class_5321<T> valueKey = class_5321.method_29179((class_5321<class_2378<T>>) (class_5321<?>) key, id);
            class_6880.class_6883<T> ref = new class_6880.class_6883<>(this, valueKey, value);
            byId.put(id, ref);
            byValue.put(value, ref);
            rawIds.put(value, byRaw.size());
            byRaw.add(value);
            return ref;
        }

        @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }

        @Override public T method_10223(class_2960 id) {
            class_6880.class_6883<T> ref = id == null ? null : byId.get(id);
            if (ref == null && defaultId != null) ref = byId.get(defaultId);
            return ref == null ? null : ref.comp_349();
        }

        @Override public T method_29107(class_5321<T> k) {
            return k == null || !k.method_41185().equals(key.method_29177()) ? null : method_10223(k.method_29177());
        }

        @Override public class_2960 method_10221(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            return ref != null ? ref.method_40237().method_29177() : defaultId;
        }

        @Override public Optional<T> method_17966(class_2960 id) {
            class_6880.class_6883<T> ref = id == null ? null : byId.get(id);
            return ref == null ? Optional.empty() : Optional.of(ref.comp_349());
        }

        @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

        @Override public boolean method_35842(class_5321<T> k) {
            return k != null && k.method_41185().equals(key.method_29177()) && byId.containsKey(k.method_29177());
        }

        @Override public int size() { return byRaw.size(); }

        @Override public java.util.Iterator<T> iterator() { return Collections.unmodifiableList(byRaw).iterator(); }

        @Override public class_6880.class_6883<T> method_40290(class_5321<T> k) {
            return method_40264(k).orElseThrow(() -> new IllegalStateException("Missing key in " + key.method_29177() + ": " + k));
        }

        @Override public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> k) {
            if (k == null || !k.method_41185().equals(key.method_29177())) return Optional.empty();
            return Optional.ofNullable(byId.get(k.method_29177()));
        }

        @Override public class_6880<T> method_47983(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            return ref != null ? ref : class_6880.method_40223(value);
        }

        @SafeVarargs
        @Override public final synchronized void addToTag(class_6862<T> tag, T... values) {
            // Minecraft's registries have no such method, because their tags are read from data
            // packs and bound to entries on reload. In this stub a tag holds only the values given
            // to this method.
            Set<T> set = tags.computeIfAbsent(tag, t -> new LinkedHashSet<>());
            Collections.addAll(set, values);
        }

        @Override public synchronized boolean isInTag(class_6862<T> tag, T value) {
            Set<T> set = tags.get(tag);
            return set != null && set.contains(value);
        }

        // ---- as a registry wrapper (class_7225.class_7226) ----

        @Override public class_6880.class_6883<T> method_46747(class_5321<T> k) { return method_40290(k); }

        @Override public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> k) { return method_40264(k); }

        @Override public String toString() { return "Registry[" + key.method_29177() + " (" + byRaw.size() + ")]"; }
    }
}
