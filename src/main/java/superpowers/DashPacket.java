/*
 * Custom payload with no fields, registered under the dash_packet id. Its codec always yields the
 * same shared instance, so only the packet's arrival carries meaning.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record DashPacket() implements class_8710 {
    public static final class_8710.class_9154<DashPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "dash_packet"));
    public static final class_9139<class_9129, DashPacket> CODEC = class_9139.method_56431(new DashPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
