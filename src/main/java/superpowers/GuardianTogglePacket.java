/*
 * A record that carries one int action and is registered under superpowers_mod:guardian_toggle.
 * CODEC writes and reads only that int through field_49675 and rebuilds the record with its
 * constructor. The meaning of each action value is left to whatever receives the payload.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record GuardianTogglePacket(int action) implements class_8710 {
    public static final class_8710.class_9154<GuardianTogglePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "guardian_toggle"));
    public static final class_9139<class_9129, GuardianTogglePacket> CODEC = class_9139.method_56434(class_9135.field_49675, GuardianTogglePacket::action, GuardianTogglePacket::new);
    
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
