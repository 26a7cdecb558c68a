/*
 * Payload carrying one int action under the id superpowers_mod:flight_action; its codec uses
 * class_9135.field_49675, a different int codec from FireballPacket, so the two actions are
 * encoded with different int codecs.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FlightActionPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<FlightActionPacket> ID = new class_8710.class_9154(class_2960.method_60655("superpowers_mod", "flight_action"));
    public static final class_9139<class_9129, FlightActionPacket> CODEC = class_9139.method_56434(class_9135.field_49675, FlightActionPacket::action, FlightActionPacket::new);

    /**
     * Returns the shared ID so the payload can be matched to its registration.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
