// Stand-in for Fabric API (networking internals), written from this mod's calls.
package net.fabricmc.fabric.impl.networking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The wire between the stand-in's server and its one client. A payload sent in either direction must be
 * registered for that direction in {@link PayloadTypeRegistry}; it is written through its codec into a buffer
 * and read back from it (so what arrives is what the codec carries), then handed to the receiver on the other side.
 *
 * Server side: {@link ServerPlayNetworking} registers receivers here; {@link #sendToServer} runs them with the
 * sending player in the context.
 * Client side: the client (ClientPlayNetworking) installs a {@link ClientEndpoint} with {@link #connectClient};
 * {@link #sendToClient} passes every decoded server-to-client payload to it, with the player it was sent to
 * (the client decides whether that player is the one it plays). Every payload that crosses is logged.
 */
public final class PayloadBus {
    private PayloadBus() {}

    /** The client's side of the wire. */
    public interface ClientEndpoint {
        /** A decoded server-to-client payload sent to the given server player. */
        void deliver(class_3222 player, class_8710 payload);
    }

    /** One payload that crossed the wire. */
    public record Sent(String direction, class_3222 player, class_8710 payload) {
        @Override
        public String toString() {
            return direction + " " + payload.method_56479() + " (" + (player == null ? "?" : player.method_5477().getString()) + ")";
        }
    }

    private static final Map<class_8710.class_9154<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new LinkedHashMap<>();
    private static final List<Sent> LOG = new ArrayList<>();
    private static ClientEndpoint client;

    // ---- server receivers ----

    public static synchronized <T extends class_8710> boolean registerServerReceiver(class_8710.class_9154<T> type, ServerPlayNetworking.PlayPayloadHandler<T> handler) {
        if (handler == null) throw new NullPointerException("handler");
        if (!PayloadTypeRegistry.playC2S().contains(type)) {
            throw new IllegalArgumentException("Cannot register a receiver for " + type + ": the payload type is not registered (PayloadTypeRegistry.playC2S)");
        }
        if (SERVER_RECEIVERS.containsKey(type)) return false;
        SERVER_RECEIVERS.put(type, handler);
        return true;
    }

    // ---- client endpoint ----

    public static synchronized void connectClient(ClientEndpoint endpoint) {
        client = endpoint;
    }

    public static synchronized ClientEndpoint client() {
        return client;
    }

    // ---- sending ----

    /** The client of {@code player} sends a payload to the server: codec round trip, then the server receiver runs. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(class_3222 player, class_8710 payload) {
        class_8710.class_9154 type = payload.method_56479();
        class_9139 codec = PayloadTypeRegistry.playC2S().get(type);
        if (codec == null) throw new IllegalArgumentException("Payload " + type + " is not registered client-to-server");
        class_8710 received = roundTrip(codec, payload, player);
        log(new Sent("C2S", player, received));
        ServerPlayNetworking.PlayPayloadHandler handler;
        synchronized (PayloadBus.class) {
            handler = SERVER_RECEIVERS.get(type);
        }
        if (handler == null) return; // no receiver: the server ignores it
        PacketSender back = p -> sendToClient(player, p);
        // The receiver runs at once on the caller's thread, with a context that offers only the
        // player; Fabric API runs play receivers on the server thread, and its context also
        // carries a response sender.
        handler.receive(received, new ServerPlayNetworking.Context() {
            @Override public class_3222 player() { return player; }
        });
    }

    /** The server sends a payload to the client of {@code player}: codec round trip, then the client endpoint gets it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToClient(class_3222 player, class_8710 payload) {
        class_8710.class_9154 type = payload.method_56479();
        class_9139 codec = PayloadTypeRegistry.playS2C().get(type);
        if (codec == null) throw new IllegalArgumentException("Payload " + type + " is not registered server-to-client");
        class_8710 received = roundTrip(codec, payload, player);
        log(new Sent("S2C", player, received));
        ClientEndpoint endpoint = client();
        if (endpoint != null) endpoint.deliver(player, received);
    }

    /** Writes the payload with the codec into a fresh buffer and reads it back; every written byte must be read. */
    public static <T extends class_8710> T roundTrip(class_9139<? super class_9129, T> codec, T payload, class_3222 player) {
        class_9129 buf = new class_9129(Unpooled.buffer(), player.method_37908().method_30349());
        try {
            codec.encode(buf, payload);
            T back = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + payload.method_56479() + " left " + buf.readableBytes() + " unread bytes after decoding");
            }
            return back;
        } finally {
            buf.release();
        }
    }

    // ---- log ----

    private static synchronized void log(Sent sent) {
        LOG.add(sent);
    }

    /** Every payload that crossed, oldest first. */
    public static synchronized List<Sent> log() {
        return Collections.unmodifiableList(new ArrayList<>(LOG));
    }
}
