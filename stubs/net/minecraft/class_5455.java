// Stand-in for Minecraft 1.21 (DynamicRegistryManager), written from this mod's calls.
package net.minecraft;

import java.util.Optional;

/**
 * All registries of a running game, by key. The stand-in has one shared set: the static ones of class_7923 and
 * the data-driven ones (enchantments, damage types, structures ...) created on first use by class_7923.registryFor.
 */
public class class_5455 implements class_7225.class_7874 {
    /** The game's registry manager (worlds, servers and the client all hand out this one). */
    public static final class_5455 STANDIN = new class_5455();

    protected class_5455() {}

    /** get(registryKey): the registry, created empty when nothing registered into it yet */
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> registryKey) {
        // An unknown key gives a new empty registry, where Minecraft throws IllegalStateException.
        return (class_2378<E>) class_7923.registryFor((class_5321) registryKey);
    }

    @SuppressWarnings("unchecked")
    @Override public <T> Optional<class_7225.class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registryKey) {
        class_2378<T> r = method_30530(registryKey);
        return Optional.of((class_7225.class_7226<T>) r);
    }
}
