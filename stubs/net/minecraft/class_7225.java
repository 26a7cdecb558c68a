// Stand-in for Minecraft 1.21 (RegistryWrapper), written from this mod's calls.
package net.minecraft;

import java.util.Optional;

/** A read view of a registry's entries. */
public interface class_7225<T> {
    /** getOptional(key) */
    Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key);

    /** getOrThrow(key) */
    default class_6880.class_6883<T> method_46747(class_5321<T> key) {
        return method_46746(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
    }

    /** Impl: the wrapper of one registry. */
    public interface class_7226<T> extends class_7225<T> {
    }

    /** WrapperLookup: finds the wrapper of each registry by its key. */
    public interface class_7874 {
        /** getOptionalWrapper */
        <T> Optional<class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> registryKey);

        /** getWrapperOrThrow */
        default <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) {
            return this.<T>method_46759(registryKey).orElseThrow(() -> new IllegalStateException("Registry " + registryKey.method_29177() + " not found"));
        }
    }
}
