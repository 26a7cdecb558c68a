/*
 * Payload carrying one int action under the id superpowers_mod:fireball; its codec reads and
 * writes that single int with class_9135.field_48550 and rebuilds the record through its
 * constructor.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record FireballPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<FireballPacket> ID = new class_8710.class_9154(class_2960.method_60655("superpowers_mod", "fireball"));
    public static final class_9139<class_9129, FireballPacket> CODEC = class_9139.method_56434(class_9135.field_48550, FireballPacket::action, FireballPacket::new);

    /**
     * Returns the shared ID so the payload can be matched to its registration.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
