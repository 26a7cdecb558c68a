/*
 * Declares an empty payload identified as superpowers_mod:zenith_forge_action. Because it has no
 * fields, its codec always yields one shared instance, so sending it signals only that the action
 * occurred.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ZenithForgeActionPacket() implements class_8710 {
    public static final class_8710.class_9154<ZenithForgeActionPacket> ID = new class_8710.class_9154(class_2960.method_60655("superpowers_mod", "zenith_forge_action"));
    public static final class_9139<class_9129, ZenithForgeActionPacket> CODEC = class_9139.method_56431(new ZenithForgeActionPacket());
    @Override
    public class_9154<? extends class_8710> method_56479() { return ID; }
}
