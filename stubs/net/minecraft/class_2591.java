// Stand-in for Minecraft 1.21 (blocks with block entities), written from this mod's calls.
package net.minecraft;

import java.util.Set;

/** A block entity type: how to make it and on which blocks it lives. */
public class class_2591<T extends class_2586> {
    /**
     * No method here calls this factory, unlike Minecraft's BlockEntityType, whose instantiate
     * does.
     */
    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    @Override public String toString() {
        class_2960 id = class_7923.field_41181.method_10221(this);
        return "BlockEntityType{" + id + "}";
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
