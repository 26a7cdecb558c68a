/*
 * Custom network payload carrying the single boolean goingUp, identified as
 * superpowers_mod:elevator_action.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ElevatorPacket(boolean goingUp) implements class_8710 {
    public static final class_8710.class_9154<ElevatorPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "elevator_action"));
    /**
     * Encodes the field with the boolean codec and decodes it back through the record constructor.
     */
    public static final class_9139<class_9129, ElevatorPacket> CODEC = class_9139.method_56434(
            class_9135.field_48547,
            ElevatorPacket::goingUp,
            ElevatorPacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
