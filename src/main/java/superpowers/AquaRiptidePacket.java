/*
 * Network payload with no fields under the id superpowers_mod:aqua_riptide; CODEC is built from
 * one preset instance, so the packet's arrival is its whole message.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record AquaRiptidePacket() implements class_8710 {
    public static final class_8710.class_9154<AquaRiptidePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "aqua_riptide"));
    public static final class_9139<class_9129, AquaRiptidePacket> CODEC = class_9139.method_56431(new AquaRiptidePacket());
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
