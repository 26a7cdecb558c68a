package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Empty server-to-client signal to open the mantle screen.
 */
public record OpenMantleScreenPayload() implements class_8710 {
    public static final class_8710.class_9154<OpenMantleScreenPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "open_mantle_screen"));
    /**
     * A unit codec writes no bytes and decodes to the single instance given here.
     */
    public static final class_9139<class_9129, OpenMantleScreenPayload> CODEC = class_9139.method_56431(new OpenMantleScreenPayload());
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
