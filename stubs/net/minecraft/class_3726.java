// Stand-in for Minecraft 1.21 (block shapes and ray casts), written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Who is asking for a block's shape. */
public interface class_3726 {
    @Nullable
    default class_1297 entity() { return null; }

    /** No particular entity. */
    static class_3726 method_16194() { return new class_3726() {}; }

    static class_3726 method_16195(class_1297 entity) {
        return new class_3726() {
            @Override public class_1297 entity() { return entity; }
        };
    }
}
