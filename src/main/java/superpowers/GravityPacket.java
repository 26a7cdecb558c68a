/*
 * Network payload carrying one int, mode, under the superpowers_mod:gravity id. Its codec writes
 * and reads that single field with a stock integer codec.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record GravityPacket(int mode) implements class_8710 {
    public static final class_8710.class_9154<GravityPacket> ID = new class_8710.class_9154<>(
            class_2960.method_60655("superpowers_mod", "gravity"));
    public static final class_9139<class_9129, GravityPacket> CODEC = class_9135.field_49675
            .method_56432(GravityPacket::new, GravityPacket::mode).method_56430();

    /**
     * Returns the shared ID so the payload can be matched to its registered codec.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
