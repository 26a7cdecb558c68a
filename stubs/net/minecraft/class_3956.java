// Stand-in for Minecraft 1.21 (recipes), written from this mod's calls.
package net.minecraft;

/** A kind of recipe (crafting, smelting ...). */
public final class class_3956<T> {
    /** Crafting table recipes. */
    public static final class_3956<class_3955> field_17545 = new class_3956<>(class_2960.method_60655("minecraft", "crafting"));

    private final class_2960 id;

    public class_3956(class_2960 id) {
        this.id = id;
    }

    @Override public String toString() { return id.toString(); }
}
