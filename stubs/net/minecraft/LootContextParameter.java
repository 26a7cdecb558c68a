// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

/** A named value a loot roll (or a block's drop list) can read, e.g. the broken block's block entity. */
public final class LootContextParameter<T> {
    /**
     * Minecraft exposes this id through getId; this stub does not.
     */
    private final class_2960 id;

    public LootContextParameter(class_2960 id) {
        this.id = id;
    }

    @Override public String toString() { return "<" + id + ">"; }
}
