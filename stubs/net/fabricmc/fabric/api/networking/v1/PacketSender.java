// Stand-in for Fabric API (networking), written from this mod's calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

/** Sends payloads to the other side of one connection. */
@FunctionalInterface
public interface PacketSender {
    void sendPacket(class_8710 payload);
}
