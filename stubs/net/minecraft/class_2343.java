// Stand-in for Minecraft 1.21 (blocks with block entities), written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** A block that has a block entity. */
public interface class_2343 {
    @Nullable
    class_2586 method_10123(class_2338 pos, class_2680 state);

    /** Ticker run each world tick for this block's block entity, or null. */
    @Nullable
    default <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return null;
    }
}
