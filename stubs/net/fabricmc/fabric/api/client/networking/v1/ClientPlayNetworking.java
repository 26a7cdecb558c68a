// Stand-in for Fabric API (client networking), written from this mod's calls.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.impl.networking.PayloadBus;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

/**
 * Client side of the payload networking. Payloads travel through {@link PayloadBus} (codec round
 * trip). The launcher calls {@link #connect} with the server player the local client plays; from
 * then on {@link #send} reaches the server receivers as that player, and payloads the server sends
 * to that player reach the receivers registered here.
 */
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    /** Handles a payload received from the server. */
    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** What a client receiver gets with the payload. */
    public interface Context {
        class_310 client();

        class_746 player();
    }

    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();
    private static class_3222 serverPlayer;
    /** Payloads sent to players whose client is not the one shown, in order, by player. */
    private static final Map<java.util.UUID, java.util.List<class_8710>> PENDING = new java.util.HashMap<>();

    /** Registers the client receiver of a payload type; false if one is already registered. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (handler == null) throw new NullPointerException("handler");
        if (RECEIVERS.containsKey(type)) return false;
        RECEIVERS.put(type, handler);
        return true;
    }

    /** Sends a payload to the server as the connected player (nothing happens while not connected). */
    public static void send(class_8710 payload) {
        if (!PayloadTypeRegistry.playC2S().contains(payload.method_56479())) {
            throw new IllegalArgumentException("Payload " + payload.method_56479() + " is not registered client-to-server");
        }
        // Sending while not connected is silently dropped here, whereas Fabric API throws
        // IllegalStateException when not in game.
        if (serverPlayer == null) return;
        PayloadBus.sendToServer(serverPlayer, payload);
    }

    // ---- for the launcher ----

    /** Links the local client to the server player it plays (null disconnects). */
    public static void connect(class_3222 player) {
        serverPlayer = player;
        PayloadBus.connectClient(player == null ? null : ClientPlayNetworking::deliver);
        java.util.List<class_8710> pending = player == null ? null : PENDING.remove(player.method_5667());
        if (pending != null) for (class_8710 p : pending) deliver(player, p);
    }

    /** The server player the local client plays, or null. */
    public static class_3222 connectedPlayer() { return serverPlayer; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(class_3222 to, class_8710 payload) {
        if (to != serverPlayer) { // that player's client, not shown now: it gets the payload when the launcher shows it
            PENDING.computeIfAbsent(to.method_5667(), u -> new java.util.ArrayList<>()).add(payload);
            return;
        }
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479());
        if (handler == null) return;
        class_310 client = class_310.method_1551();
        handler.receive(payload, new Context() {
            @Override public class_310 client() { return client; }
            @Override public class_746 player() { return client.field_1724; }
        });
    }
}
