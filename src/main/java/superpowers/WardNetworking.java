package superpowers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Server side of the ward screen: sends a ward's state to a player and applies the edits that
 * WardScreen sends back as WardActionPacket.
 */
public final class WardNetworking {
    private WardNetworking() {}

    /**
     * Edits are only taken from players this close to the ward, so a packet can't reach (or load)
     * a far-away chunk. Generous, since /ward opens a ward from anywhere in its column.
     */
    private static final double MAX_DISTANCE = 256.0;

    /**
     * Registers the WardActionPacket receiver. The payload type itself is registered in
     * ModNetworking, which must run first.
     */
    public static void registerServer() {
        ServerPlayNetworking.registerGlobalReceiver(WardActionPacket.ID, (payload, context) -> {
            context.server().execute(() -> handleAction(context.player(), payload));
        });
    }

    /**
     * Opens WardScreen for the player. Rows list the ward's own entries first, then every other
     * online player with an empty mask; the owner and the viewer are left out.
     */
    public static void sendState(class_3222 player, WardBlockEntity ward) {
        List<OpenWardScreenPayload.Entry> rows = new ArrayList<>();
        Set<UUID> seen = new HashSet<>();
        seen.add(player.method_5667());
        if (ward.getOwner() != null) seen.add(ward.getOwner());
        for (Map.Entry<UUID, WardBlockEntity.Grant> e : ward.getGrants().entrySet()) {
            if (!seen.add(e.getKey())) continue;
            rows.add(new OpenWardScreenPayload.Entry(e.getKey(), e.getValue().name, e.getValue().mask, true));
        }
        if (player.method_5682() != null) {
            for (class_3222 other : player.method_5682().method_3760().method_14571()) {
                if (!seen.add(other.method_5667())) continue;
                rows.add(new OpenWardScreenPayload.Entry(other.method_5667(), other.method_5477().getString(), 0, false));
            }
        }
        ServerPlayNetworking.send(player, new OpenWardScreenPayload(ward.method_11016(), ward.getRadius(),
                ward.getPublicMask(), ward.getOwnerName(), rows));
    }

    /**
     * Action codes as WardScreen sends them: 0 cycle radius, 1 toggle a public flag, 2 toggle a
     * flag for one player, 3 remove that player. Bad ids or flags are ignored. The screen is sent
     * again afterwards, as it has no other way to refresh.
     */
    private static void handleAction(class_3222 player, WardActionPacket payload) {
        class_2338 pos = payload.pos();
        if (pos == null) return;
        if (player.method_5707(pos.method_46558()) > MAX_DISTANCE * MAX_DISTANCE) return;
        class_3218 world = (class_3218) player.method_37908();
        if (!(world.method_8321(pos) instanceof WardBlockEntity ward)) return;
        // Same rule as using the block: the owner, or permission level 2.
        if (!ward.isOwner(player.method_5667()) && !player.method_5687(2)) {
            player.method_7353(class_2561.method_43470("§c[Ward] Only the ward's owner can change it."), true);
            return;
        }
        switch (payload.action()) {
            case 0 -> ward.cycleRadius();
            case 1 -> {
                WardBlockEntity.WardFlag flag = parseFlag(payload.flag());
                if (flag != null) ward.togglePublic(flag);
            }
            case 2 -> {
                UUID id = parseId(payload.playerId());
                WardBlockEntity.WardFlag flag = parseFlag(payload.flag());
                // The owner always has every flag, so an entry for them would do nothing.
                if (id != null && flag != null && !ward.isOwner(id)) ward.toggleGrant(id, nameOf(player, ward, id), flag);
            }
            case 3 -> {
                UUID id = parseId(payload.playerId());
                if (id != null) ward.removeGrant(id);
            }
            default -> { return; }
        }
        sendState(player, ward);
    }

    /** An online player's current name, else the name already stored on the ward, else "". */
    private static String nameOf(class_3222 viewer, WardBlockEntity ward, UUID id) {
        if (viewer.method_5682() != null) {
            class_3222 online = viewer.method_5682().method_3760().method_14602(id);
            if (online != null) return online.method_5477().getString();
        }
        WardBlockEntity.Grant g = ward.getGrants().get(id);
        return g != null ? g.name : "";
    }

    private static WardBlockEntity.WardFlag parseFlag(String name) {
        if (name == null || name.isEmpty()) return null;
        try {
            return WardBlockEntity.WardFlag.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static UUID parseId(String id) {
        if (id == null || id.isEmpty()) return null;
        try {
            return UUID.fromString(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
