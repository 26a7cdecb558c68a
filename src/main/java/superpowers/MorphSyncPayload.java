/*
 * Server-to-client message carrying a player's UUID, whether that player is morphed, and the DNA
 * string.
 */
package superpowers;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record MorphSyncPayload(UUID player, boolean morphed, String dna) implements class_8710 {
    public static final class_8710.class_9154<MorphSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "morph_sync"));
    public static final class_9139<class_9129, MorphSyncPayload> CODEC = new class_9139<>() {
        @Override
        public void encode(class_9129 buf, MorphSyncPayload payload) { 
            buf.method_10797(payload.player()); 
            buf.method_52964(payload.morphed()); 
            // A null dna is sent as "", so a decoded payload never holds null, and receivers see
            // "" instead.
            buf.method_10814(payload.dna() != null ? payload.dna() : ""); 
        }
        @Override
        public MorphSyncPayload decode(class_9129 buf) { 
            return new MorphSyncPayload(buf.method_10790(), buf.readBoolean(), buf.method_19772()); 
        }
    };
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
