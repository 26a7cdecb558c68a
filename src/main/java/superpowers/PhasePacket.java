/*
 * Declares an empty payload type registered under the id superpowers_mod:phase, with a codec that
 * always yields one fixed instance, so the payload carries no data of its own.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Legacy phase trigger with no fields. Only its type is registered (client to server); the stealth
 * phase now runs through ActionUsePacket, so nothing sends or receives this payload.
 */
public record PhasePacket() implements class_8710 {
    /**
     * The namespace and path together form the id the networking layer uses to match this payload
     * to its codec.
     */
    public static final class_8710.class_9154<PhasePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "phase"));
    public static final class_9139<class_9129, PhasePacket> CODEC = class_9139.method_56431(new PhasePacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        // Every instance reports the same shared ID, so all of them resolve to the single
        // registered type.
        return ID;
    }
}
