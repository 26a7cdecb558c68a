/*
 * Client input payload carrying forward and sideways amounts as floats and a jump flag, registered
 * under superpowers_mod:update_input. CODEC encodes the three fields in the order forward,
 * sideways, jump and rebuilds the record through its canonical constructor, so both ends rely on
 * that order.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UpdateInputPacket(float forward, float sideways, boolean jump) implements class_8710 {

    public static final class_8710.class_9154<UpdateInputPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "update_input"));

    public static final class_9139<class_9129, UpdateInputPacket> CODEC = class_9139.method_56436(
            class_9135.field_48552, UpdateInputPacket::forward,
            class_9135.field_48552, UpdateInputPacket::sideways,
            class_9135.field_48547, UpdateInputPacket::jump,
            UpdateInputPacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
