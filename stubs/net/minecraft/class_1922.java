// Stand-in for Minecraft 1.21 (worlds), written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Read access to blocks. */
public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    @Nullable
    class_2586 method_8321(class_2338 pos);

    class_3610 method_8316(class_2338 pos);

    /**
     * Fixed overworld limits; the game takes them from the dimension.
     */
    default int method_31600() { return 320; }
    default int method_31607() { return -64; }
}
