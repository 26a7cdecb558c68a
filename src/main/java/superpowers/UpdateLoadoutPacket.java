/*
 * Carries a slot number and an ability id as a custom payload under its own id. The network codec
 * writes the int first and the string second, so sender and receiver depend on that field order.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UpdateLoadoutPacket(int slot, String abilityId) implements class_8710 {
    public static final class_8710.class_9154<UpdateLoadoutPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "update_loadout"));
    public static final class_9139<class_9129, UpdateLoadoutPacket> CODEC = class_9139.method_56435(
            class_9135.field_49675, UpdateLoadoutPacket::slot,
            class_9135.field_48554, UpdateLoadoutPacket::abilityId,
            UpdateLoadoutPacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
