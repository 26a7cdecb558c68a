/*
 * Declares a payload with no fields, identified as superpowers_mod:invis_toggle; its codec writes
 * nothing and always yields the single instance it was built with.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record InvisibilityTogglePacket() implements class_8710 {
    public static final class_8710.class_9154<InvisibilityTogglePacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "invis_toggle"));
    public static final class_9139<class_9129, InvisibilityTogglePacket> CODEC =
            class_9139.method_56431(new InvisibilityTogglePacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
