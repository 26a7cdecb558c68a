// Stand-in for Minecraft 1.21 (RegistryByteBuf), written from this mod's calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/** A packet buffer that also knows the game's registries (for codecs of registry values). */
public class class_9129 extends class_2540 {
    /**
     * Held only; the game's buffer exposes it.
     */
    private final class_5455 registryManager;

    public class_9129(ByteBuf buf, class_5455 registryManager) {
        super(buf);
        this.registryManager = registryManager;
    }
}
