/*
 * Field-less payload identified as "superpowers_mod:frost_shockwave". Its codec is built from one
 * fixed instance, so only the payload type, not any data, reaches the receiver.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record FrostShockwavePacket() implements class_8710 {
    public static final class_8710.class_9154<FrostShockwavePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "frost_shockwave"));
    public static final class_9139<class_9129, FrostShockwavePacket> CODEC = class_9139.method_56431(new FrostShockwavePacket());
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
