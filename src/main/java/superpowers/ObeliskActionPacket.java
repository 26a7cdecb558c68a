/*
 * Client-to-server message carrying an int action code and a power-type string.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ObeliskActionPacket(int actionId, String powerType) implements class_8710 {
    public static final class_8710.class_9154<ObeliskActionPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("superpowers_mod", "obelisk_action"));
    /**
     * Composite codec: an int codec, then a string codec, in the order of the record components;
     * the constructor reference rebuilds the record in that same order.
     */
    public static final class_9139<class_9129, ObeliskActionPacket> CODEC = class_9139.method_56435(class_9135.field_49675, ObeliskActionPacket::actionId, class_9135.field_48554, ObeliskActionPacket::powerType, ObeliskActionPacket::new);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
