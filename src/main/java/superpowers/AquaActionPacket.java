/*
 * Network payload holding one int action under the id superpowers_mod:aqua_action; CODEC reads and
 * writes only that int through field_49675, and method_56479 returns ID for routing.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AquaActionPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<AquaActionPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "aqua_action"));
    public static final class_9139<class_9129, AquaActionPacket> CODEC = class_9139.method_56434(class_9135.field_49675, AquaActionPacket::action, AquaActionPacket::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
