/*
 * Defines an empty payload identified as superpowers_mod:speed_dash; its codec always yields one
 * shared instance, so only the packet's arrival carries meaning.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SpeedDashPacket() implements class_8710 {
    public static final class_8710.class_9154<SpeedDashPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "speed_dash"));
    public static final class_9139<class_9129, SpeedDashPacket> CODEC = class_9139.method_56431(new SpeedDashPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
