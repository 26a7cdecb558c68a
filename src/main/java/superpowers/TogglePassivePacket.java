/*
 * Payload carrying one passive id string under superpowers_mod:toggle_passive. CODEC writes and
 * reads only that string and rebuilds the record from it, and method_56479 returns ID so the
 * payload can be matched to its type.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TogglePassivePacket(String passiveId) implements class_8710 {
    public static final class_8710.class_9154<TogglePassivePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "toggle_passive"));
    public static final class_9139<class_9129, TogglePassivePacket> CODEC = class_9139.method_56434(
            class_9135.field_48554, TogglePassivePacket::passiveId,
            TogglePassivePacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
