/*
 * A record holding one int, action, with an ID keyed superpowers_mod / lightning_packet that
 * method_56479 returns, and a CODEC that writes the int through the action accessor and rebuilds
 * the record through its constructor.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record LightningPacket(int action) implements class_8710 {

    public static final class_8710.class_9154<LightningPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "lightning_packet"));

    public static final class_9139<class_9129, LightningPacket> CODEC =
            class_9139.method_56434(class_9135.field_48550, LightningPacket::action, LightningPacket::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
