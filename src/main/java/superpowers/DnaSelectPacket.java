/*
 * Carries the name of the DNA entry picked in DnaSelectionScreen from the client to the server,
 * under the identifier superpowers_mod:dna_select.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record DnaSelectPacket(String dna) implements class_8710 {
    public static final class_8710.class_9154<DnaSelectPacket> ID = new class_8710.class_9154(class_2960.method_60655("superpowers_mod", "dna_select"));
    /**
     * Writes the dna string and reads it back in the same order, since it is the only field.
     */
    public static final class_9139<class_9129, DnaSelectPacket> CODEC = new class_9139<class_9129, DnaSelectPacket>() {
        @Override
        public void encode(class_9129 buf, DnaSelectPacket payload) {
            buf.method_10814(payload.dna());
        }
        @Override
        public DnaSelectPacket decode(class_9129 buf) {
            return new DnaSelectPacket(buf.method_19772());
        }
    };
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
