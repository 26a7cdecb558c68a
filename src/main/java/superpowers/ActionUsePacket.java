/*
 * Network payload holding one int slot under the id superpowers_mod:action_use; CODEC writes and
 * reads only that int, and method_56479 returns ID so the payload is matched to its registration.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ActionUsePacket(int slot) implements class_8710 {
    public static final class_8710.class_9154<ActionUsePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "action_use"));
    public static final class_9139<class_9129, ActionUsePacket> CODEC = class_9139.method_56434(class_9135.field_49675, ActionUsePacket::slot, ActionUsePacket::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
