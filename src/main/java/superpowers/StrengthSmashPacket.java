/*
 * Empty payload for the strength smash action, with id superpowers_mod:strength_smash; the codec
 * is built from one fixed instance because the record has no fields to encode.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record StrengthSmashPacket() implements class_8710 {
    public static final class_8710.class_9154<StrengthSmashPacket> ID = new class_8710.class_9154(class_2960.method_60655("superpowers_mod", "strength_smash"));
    public static final class_9139<class_9129, StrengthSmashPacket> CODEC = class_9139.method_56431(new StrengthSmashPacket());
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
