// Stand-in for Minecraft 1.21 (RegistryKey), written from this mod's calls.
package net.minecraft;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/** The key of a value in a registry: the registry's id and the value's id. Keys are interned. */
public final class class_5321<T> {
    private static final Map<String, class_5321<?>> INTERNED = new ConcurrentHashMap<>();
    /** The root registry's id (the registry of registries). */
    public static final class_2960 ROOT = class_2960.method_60656("root");

    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INTERNED.computeIfAbsent(registry + "|" + value, k -> new class_5321<>(registry, value));
    }

    /** of(registryKey, id) */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return intern(registry.value, id);
    }

    /** ofRegistry(id) */
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registryId) {
        return intern(ROOT, registryId);
    }

    /** getValue */
    public class_2960 method_29177() { return value; }

    /** getRegistry: the id of the registry this key belongs to */
    public class_2960 method_41185() { return registry; }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }

    @Override public boolean equals(Object o) {
        return o instanceof class_5321<?> k && registry.equals(k.registry) && value.equals(k.value);
    }

    @Override public int hashCode() { return Objects.hash(registry, value); }
}
