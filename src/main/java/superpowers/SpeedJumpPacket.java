/*
 * Payload identified as superpowers_mod:speed_jump that carries one int action, which the codec
 * writes and reads through class_9135.field_48550 using the record's accessor and constructor.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SpeedJumpPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<SpeedJumpPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "speed_jump"));
    public static final class_9139<class_9129, SpeedJumpPacket> CODEC = class_9139.method_56434(class_9135.field_48550, SpeedJumpPacket::action, SpeedJumpPacket::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
