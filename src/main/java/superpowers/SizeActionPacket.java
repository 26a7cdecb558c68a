/*
 * Describes a network payload that carries a single int action under the id
 * superpowers_mod:size_action. CODEC encodes that int with class_9135.field_49675, using the
 * record accessor to write it and the constructor to read it.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SizeActionPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<SizeActionPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "size_action"));

    public static final class_9139<class_9129, SizeActionPacket> CODEC =
            class_9139.method_56434(class_9135.field_49675, SizeActionPacket::action, SizeActionPacket::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        // Returns the shared ID so the payload is matched to CODEC.
        return ID;
    }
}
