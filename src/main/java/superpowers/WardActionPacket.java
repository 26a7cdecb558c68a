/*
 * A client-to-server or server-to-client message naming a ward position, an action code, a player
 * id and a flag string. Its codec writes the fields in the same order decode reads them, and a
 * null string goes out as an empty string, so a decoded packet never holds null.
 */
package superpowers;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Any caller that reads the decoded packet should treat an empty playerId or flag as "none".
 */
public record WardActionPacket(class_2338 pos, int action, String playerId, String flag) implements class_8710 {
    public static final class_9154<WardActionPacket> ID = new class_9154<WardActionPacket>(class_2960.method_60655("superpowers_mod", "ward_action"));

    public static final class_9139<class_9129, WardActionPacket> CODEC = new class_9139<class_9129, WardActionPacket>() {
        @Override public void encode(class_9129 buf, WardActionPacket p) {
            buf.method_10807(p.pos());
            buf.method_10804(p.action());
            buf.method_10814(p.playerId() != null ? p.playerId() : "");
            buf.method_10814(p.flag() != null ? p.flag() : "");
        }
        @Override public WardActionPacket decode(class_9129 buf) {
            // The two string reads must stay in the order of the two writes above: playerId first,
            // then flag.
            return new WardActionPacket(buf.method_10811(), buf.method_10816(), buf.method_19772(), buf.method_19772());
        }
    };

    @Override public class_9154<? extends class_8710> method_56479() { return ID; }
}
