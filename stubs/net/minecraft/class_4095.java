// Stand-in for Minecraft 1.21 (mob brains), written from this mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** A living entity's memories, by memory type. */
public class class_4095<E extends class_1309> {
    /**
     * Takes any memory type; Minecraft's brain throws on reading unregistered ones.
     */
    private final Map<class_4140<?>, Object> memories = new HashMap<>();

    public boolean method_18896(class_4140<?> type) { return memories.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) { return Optional.ofNullable((U) memories.get(type)); }

    public <U> void method_18878(class_4140<U> type, U value) {
        if (value == null) memories.remove(type); else memories.put(type, value);
    }

    public <U> void method_18875(class_4140<U> type) { memories.remove(type); }
}
