package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Empty server-to-client signal to open the obelisk screen.
 */
public record OpenObeliskScreenPayload() implements class_8710 {
    public static final class_8710.class_9154<OpenObeliskScreenPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "open_obelisk_screen"));
    /**
     * Unit codec, as in OpenMantleScreenPayload; no bytes are written or read.
     */
    public static final class_9139<class_9129, OpenObeliskScreenPayload> CODEC = class_9139.method_56431(new OpenObeliskScreenPayload());
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
