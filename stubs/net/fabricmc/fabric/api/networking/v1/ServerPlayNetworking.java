// Stand-in for Fabric API (networking), written from this mod's calls.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.PayloadBus;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/** Server side of play networking: receivers for client-to-server payloads, and sending to a player's client. */
public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /**
     * Registers the server's receiver for a client-to-server payload type. The type must be registered in
     * {@link PayloadTypeRegistry#playC2S()}. Returns false if a receiver for that type already exists.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return PayloadBus.registerServerReceiver(type, handler);
    }

    /** Sends a server-to-client payload to the player's client (through its codec). */
    public static void send(class_3222 player, class_8710 payload) {
        // Delivery here is immediate: codec round trip, then the client endpoint, on the calling
        // thread; Fabric API queues it on the player's connection.
        PayloadBus.sendToClient(player, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** What a server receiver knows about the payload: who sent it, and the server. */
    public interface Context {
        class_3222 player();

        default MinecraftServer server() {
            return player().method_5682();
        }
    }
}
