/*
 * Carries a named particle effect and its world position as a network payload. CODEC writes and
 * reads the four fields in a fixed order, and method_56479 returns ID so the payload is matched to
 * that codec.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Names a client-side particle effect and the point it plays at. The server sends it to players
 * near the effect; the client's receiver matches effectName against the names it knows and ignores
 * any other.
 */
public record ParticleSyncPayload(String effectName, double x, double y, double z) implements class_8710 {
    public static final class_8710.class_9154<ParticleSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "particle_sync"));
    /**
     * Field order on the wire: the name string, then x, y and z as doubles. A null name is sent as
     * "", so the receiver never sees null.
     */
    public static final class_9139<class_9129, ParticleSyncPayload> CODEC = new class_9139<>() {
        @Override
        public void encode(class_9129 buf, ParticleSyncPayload payload) {
            buf.method_10814(payload.effectName() != null ? payload.effectName() : "");
            // The coordinates keep full double precision, so the effect plays at the exact sent
            // position rather than a block-aligned one.
            buf.writeDouble(payload.x());
            buf.writeDouble(payload.y());
            buf.writeDouble(payload.z());
        }

        @Override
        public ParticleSyncPayload decode(class_9129 buf) {
            // The arguments are read left to right, matching the write order of name, x, y and z;
            // reordering them would mix up the coordinates.
            return new ParticleSyncPayload(buf.method_19772(), buf.readDouble(), buf.readDouble(), buf.readDouble());
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
