/*
 * Empty payload type registered under superpowers_mod:fire_shockwave; it has no fields, so its
 * codec writes nothing and decodes to one shared instance.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record FireShockwavePacket() implements class_8710 {
    public static final class_8710.class_9154<FireShockwavePacket> ID = new class_8710.class_9154(class_2960.method_60655("superpowers_mod", "fire_shockwave"));
    public static final class_9139<class_9129, FireShockwavePacket> CODEC = class_9139.method_56431(new FireShockwavePacket());

    /**
     * Returns the shared ID so the payload can be matched to its registration.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
