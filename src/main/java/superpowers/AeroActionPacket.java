/*
 * Network payload holding one int action under the id superpowers_mod:aero_action; CODEC encodes
 * it with field_48550, not the field_49675 codec the other int payloads here use, so both ends
 * must use this CODEC.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AeroActionPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<AeroActionPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "aero_action"));
    public static final class_9139<class_9129, AeroActionPacket> CODEC = class_9139.method_56434(class_9135.field_48550, AeroActionPacket::action, AeroActionPacket::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
