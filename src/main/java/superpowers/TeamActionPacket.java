/*
 * Team request payload with an action number and a target player name, under id
 * superpowers_mod:team_action; TeamScreen sends 0 to invite a player, 1 to accept that player's
 * invite and 2 with an empty name to leave.
 */
package superpowers;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TeamActionPacket(int action, String targetPlayer) implements class_8710 {
    public static final class_8710.class_9154<TeamActionPacket> ID = new class_8710.class_9154(class_2960.method_60655("superpowers_mod", "team_action"));
    /**
     * Writes action with field_49675 and then targetPlayer with field_48554, and rebuilds through
     * the record constructor in that same order.
     */
    public static final class_9139<class_9129, TeamActionPacket> CODEC = class_9139.method_56435(class_9135.field_49675, TeamActionPacket::action, class_9135.field_48554, TeamActionPacket::targetPlayer, TeamActionPacket::new);
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
