/*
 * Custom network payload carrying a single int action code, identified as superpowers_mod:ender.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record EnderPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<EnderPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "ender"));
    /**
     * Maps the int codec onto the record through its constructor and accessor, then casts the
     * result to the registry buffer type.
     */
    public static final class_9139<class_9129, EnderPacket> CODEC = class_9135.field_49675
            .method_56432(EnderPacket::new, EnderPacket::action)
            .method_56430();

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
