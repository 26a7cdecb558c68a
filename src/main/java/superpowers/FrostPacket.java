/*
 * Payload identified as "superpowers_mod:frost" that carries a single int, action. It is encoded
 * and decoded by class_9135.field_48550 through the record's accessor and constructor.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FrostPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<FrostPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "frost"));
    public static final class_9139<class_9129, FrostPacket> CODEC = class_9139.method_56434(class_9135.field_48550, FrostPacket::action, FrostPacket::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
