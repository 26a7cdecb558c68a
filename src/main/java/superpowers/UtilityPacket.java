/*
 * Custom payload holding one int action, registered under its own id. Its codec reads and writes
 * just that field and rebuilds the record through its constructor.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UtilityPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<UtilityPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "utility_packet"));
    public static final class_9139<class_9129, UtilityPacket> CODEC = class_9139.method_56434(
            class_9135.field_48550, UtilityPacket::action,
            UtilityPacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
