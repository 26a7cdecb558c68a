// Stand-in for Minecraft 1.21 (server play network handler), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * A server player's connection: packets sent to the client are kept in order (the launcher reads them, e.g.
 * titles), and passed to an optional listener.
 */
public class class_3244 {
    public final class_3222 field_14140;
    private final List<class_2596<?>> sent = new ArrayList<>();
    private Consumer<class_2596<?>> listener;

    public class_3244(class_3222 player) { this.field_14140 = player; }
    public class_3244(net.minecraft.server.MinecraftServer server, class_3222 player) { this(player); }

    public void method_14364(class_2596<?> packet) {
        // Nothing is sent over a connection here, whereas Minecraft sends the packet to the
        // client.
        sent.add(packet);
        if (listener != null) listener.accept(packet);
    }

    /** Packets sent so far, in order. */
    public List<class_2596<?>> sentPackets() { return Collections.unmodifiableList(sent); }
    public void clearSentPackets() { sent.clear(); }
}
