/*
 * Built the same way as GuardianTogglePacket, but under superpowers_mod:healing_action: a single
 * int action, encoded by CODEC through field_49675 and decoded into a new record. method_56479
 * returns ID, which ties the payload to that identifier. Nothing in the record gives the int
 * values any meaning.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record HealingActionPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<HealingActionPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "healing_action"));

    public static final class_9139<class_9129, HealingActionPacket> CODEC =
            class_9139.method_56434(
                    class_9135.field_49675, HealingActionPacket::action,
                    HealingActionPacket::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
