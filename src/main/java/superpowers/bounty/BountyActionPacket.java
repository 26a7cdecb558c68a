package superpowers.bounty;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * C2S bounty actions from the "Bounty Board" screen. One packet carries an
 * action code plus the target bounty id (empty for reroll). The server
 * validates and mutates the player's bounty book; the result is pushed back
 * through the normal attachment sync.
 */
public record BountyActionPacket(int action, String bountyId)
        implements class_8710 {
    /**
     * Codes other than these three reach the handler's default branch and change nothing.
     */
    public static final int ACCEPT = 0;
    public static final int CLAIM = 1;
    public static final int REROLL = 2;

    public static final class_8710.class_9154<BountyActionPacket> ID =
            new class_8710.class_9154<>(
                    class_2960.method_60655("superpowers_mod", "bounty_action"));

    public static final class_9139<class_9129, BountyActionPacket> CODEC =
            new class_9139<>() {
                @Override
                public void encode(class_9129 buf, BountyActionPacket p) {
                    buf.method_10804(p.action());
                    // A null id is sent as an empty string, so the decoded packet always carries a
                    // string.
                    buf.method_10814(p.bountyId() != null ? p.bountyId() : "");
                }

                @Override
                public BountyActionPacket decode(class_9129 buf) {
                    // Read in the same order encode wrote: the varint action, then the id string.
                    int action = buf.method_10816();
                    String id = buf.method_19772();
                    return new BountyActionPacket(action, id);
                }
            };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
