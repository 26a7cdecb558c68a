/*
 * Carries one int, action, as a payload identified by superpowers_mod:sonic_action. CODEC writes
 * and reads that int through class_9135.field_49675 and rebuilds the record with its constructor.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SonicActionPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<SonicActionPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "sonic_action"));
    public static final class_9139<class_9129, SonicActionPacket> CODEC = class_9139.method_56434(
            class_9135.field_49675, SonicActionPacket::action,
            SonicActionPacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
