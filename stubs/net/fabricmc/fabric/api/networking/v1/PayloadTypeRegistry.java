// Stand-in for Fabric API (networking), written from this mod's calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The payload types of one direction (client to server, or server to client), each with the codec
 * that writes it to and reads it from the wire. A payload can only be sent in a direction it is registered for.
 */
public final class PayloadTypeRegistry<B extends ByteBuf> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play c2s");
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play s2c");

    private final String name;
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry(String name) {
        this.name = name;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    /** Registers a payload type with its codec; registering the same id twice is an error. */
    public <T extends class_8710> class_8710.class_9154<T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        // A null id or codec is accepted here; Fabric API rejects either with a
        // NullPointerException.
        if (codecs.containsKey(id)) throw new IllegalArgumentException("Payload type " + id + " is already registered for " + name);
        codecs.put(id, codec);
        return id;
    }

    /** The codec registered for the id, or null. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<? super B, T> get(class_8710.class_9154<T> id) {
        return (class_9139<? super B, T>) codecs.get(id);
    }

    public boolean contains(class_8710.class_9154<?> id) {
        return codecs.containsKey(id);
    }

    public Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> all() {
        return Collections.unmodifiableMap(codecs);
    }

    @Override
    public String toString() {
        return "PayloadTypeRegistry[" + name + "]";
    }
}
