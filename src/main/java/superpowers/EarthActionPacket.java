/*
 * Sends a single integer action code on the superpowers_mod:earth_action channel, encoded and
 * decoded through an integer codec built from the record's accessor and constructor.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record EarthActionPacket(int action) implements class_8710 {
    public static final class_8710.class_9154<EarthActionPacket> ID = new class_8710.class_9154(class_2960.method_60655("superpowers_mod", "earth_action"));
    public static final class_9139<class_9129, EarthActionPacket> CODEC = class_9139.method_56434(
            class_9135.field_49675, EarthActionPacket::action,
            EarthActionPacket::new
    );
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
