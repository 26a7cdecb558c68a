// Stand-in for Minecraft 1.21 (RegistryEntry), written from this mod's calls.
package net.minecraft;

import java.util.Optional;

/** A value as held by a registry (a reference with a key), or a direct value with no key. */
public interface class_6880<T> {
    /** value() */
    T comp_349();

    /** getKey */
    Optional<class_5321<T>> method_40230();

    /** matchesKey */
    default boolean method_40225(class_5321<T> key) { return method_40230().map(key::equals).orElse(false); }

    /** isIn(tag) */
    boolean method_40220(class_6862<T> tag);

    /** getIdAsString */
    default String method_55840() { return method_40230().map(k -> k.method_29177().toString()).orElse("[unregistered]"); }

    /** of(value): a direct entry, in no registry */
    static <T> class_6880<T> method_40223(T value) { return new Direct<>(value); }

    /** A direct entry: a value with no key and no tags. */
    final class Direct<T> implements class_6880<T> {
        private final T value;
        public Direct(T value) { this.value = value; }
        @Override public T comp_349() { return value; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
        @Override public boolean method_40220(class_6862<T> tag) { return false; }
        @Override public boolean equals(Object o) { return o instanceof Direct<?> d && java.util.Objects.equals(d.value, value); }
        @Override public int hashCode() { return java.util.Objects.hashCode(value); }
        @Override public String toString() { return "Direct{" + value + "}"; }
    }

    /** Reference: a registered value with its key, in one registry. */
    public static class class_6883<T> implements class_6880<T> {
        private final class_2378<T> registry;
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_2378<T> registry, class_5321<T> key, T value) {
            this.registry = registry;
            this.key = key;
            this.value = value;
        }

        @Override public T comp_349() { return value; }

        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }

        /** registryKey() */
        public class_5321<T> method_40237() { return key; }

        @Override public boolean method_40220(class_6862<T> tag) { return registry.isInTag(tag, value); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
