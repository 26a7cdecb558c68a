// Stand-in for Minecraft 1.21 (worlds), written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Read/write access to a world. */
public interface class_1936 extends class_1922 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    default boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    boolean method_8649(class_1297 entity);

    boolean method_8608();

    class_5819 method_8409();

    long method_8510();

    @Nullable
    net.minecraft.server.MinecraftServer method_8503();
}
