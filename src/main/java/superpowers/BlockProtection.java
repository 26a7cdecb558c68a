/*
 * Hooks player block breaking on the server and decides whether the break goes ahead. Bounty
 * boards are guarded by one config flag. Arena blocks are guarded by another flag plus the owner
 * stored in their block entity. Operators at permission level 2 and creative players pass every
 * check, and a refusal is followed by a message to the player.
 */
package superpowers;

import java.util.UUID;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2586;

public final class BlockProtection {
    private BlockProtection() {}

    /** Hooked onto block breaking so protected blocks can only be removed by authorized players. */
    public static void register() {
        // Returning false cancels the break; returning true lets it go ahead.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, be) -> {
            // The client side always passes; the decision is made on the server.
            if (world.field_9236) return true;
            class_2248 block = state.method_26204();
            boolean admin = player.method_5687(2) || player.method_7337(); // op or creative

            // Bounty boards return here either way, so the owner check below never applies to
            // them.
            if (block instanceof BountyBoardBlock) {
                if (SuperpowersConfig.INSTANCE.protectBountyBoard && !admin) {
                    deny(player, "Bounty Board", "an admin");
                    return false;
                }
                return true;
            }

            if (block instanceof ArenaCoreBlock || block instanceof ArenaLeaderboardBlock) {
                if (!SuperpowersConfig.INSTANCE.protectArenaBlocks) return true;
                UUID owner = ownerOf(be);
                // Without a recorded owner, only admins may break the block.
                if (owner == null) { // ownerless block
                    if (admin) return true;
                    deny(player, "Arena block", "an admin");
                    return false;
                }
                if (!owner.equals(player.method_5667()) && !admin) {
                    deny(player, "Arena block", "the owner");
                    return false;
                }
            }
            return true;
        });
    }

    private static UUID ownerOf(class_2586 be) {
        if (be instanceof ArenaCoreBlockEntity c) return c.owner;
        if (be instanceof ArenaLeaderboardBlockEntity l) return l.owner;
        return null;
    }

    private static void deny(class_1657 player, String what, String who) {
        // Shown on the action bar in red instead of in chat.
        player.method_7353(class_2561.method_43470("§c[" + what + "] Protected — only " + who + " can break this."), true);
    }
}
