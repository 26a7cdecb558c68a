/*
 * Payload for a tech action carrying a single number, under id superpowers_mod:tech_action; the
 * codec reads and writes only that number through field_48550.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TechActionPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<TechActionPacket> ID = new class_8710.class_9154(class_2960.method_60655("superpowers_mod", "tech_action"));
    public static final class_9139<class_9129, TechActionPacket> CODEC = class_9139.method_56434(class_9135.field_48550, TechActionPacket::action, TechActionPacket::new);
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
