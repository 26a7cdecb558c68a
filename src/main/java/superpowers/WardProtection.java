package superpowers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Enforces wards on the server. A ward covers its full-height square column; inside it, a player
 * who may not do something (WardBlockEntity.mayDo) is refused: breaking, placing, using blocks and
 * casting powers. Where wards overlap, one refusal is enough. Players with permission level 2
 * pass every check, as they may also configure any ward.
 */
public final class WardProtection {
    private WardProtection() {}

    /**
     * Every ward entity created on either side. Weak, so wards that are gone are dropped by the
     * garbage collector; wardsAt only trusts an entry that its world still holds at its position.
     */
    private static final Set<WardBlockEntity> WARDS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** Called by every WardBlockEntity as it is built. */
    static void track(WardBlockEntity ward) {
        WARDS.add(ward);
    }

    /** Hooks block breaking and block use. Call once during mod setup. */
    public static void register() {
        // Returning false cancels the break. The client always allows it; the server decides.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (world.field_9236) return true;
            if (!(world instanceof class_3218 serverWorld) || !(player instanceof class_3222 sp)) return true;
            if (denied(serverWorld, sp, pos, WardBlockEntity.WardFlag.BREAK)) {
                deny(sp, "You can't break blocks here.");
                return false;
            }
            return true;
        });
        // A held block item counts as placing, checked where the block would go; any other use
        // of a block counts as interacting with the clicked block. Unless the player sneaks, a
        // block with a block entity (a machine or container) takes the click before the held
        // block is placed, so it is an interaction too.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.field_9236) return class_1269.field_5811;
            if (!(world instanceof class_3218 serverWorld) || !(player instanceof class_3222 sp)) return class_1269.field_5811;
            class_1799 held = player.method_5998(hand);
            class_2338 clicked = hit.method_17777();
            if (held.method_7909() instanceof class_1747) {
                class_2338 target = clicked.method_10093(hit.method_17780());
                if (denied(serverWorld, sp, target, WardBlockEntity.WardFlag.PLACE)) {
                    deny(sp, "You can't place blocks here.");
                    return class_1269.field_5814;
                }
                if (sp.method_5715() || serverWorld.method_8321(clicked) == null) return class_1269.field_5811;
            }
            if (denied(serverWorld, sp, clicked, WardBlockEntity.WardFlag.INTERACT)) {
                deny(sp, "You can't use blocks here.");
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
    }

    /**
     * True when a ward covering pos keeps this player from casting. PowerNetworkManager checks it
     * before every registry ability and tells the player itself.
     */
    public static boolean powersBlockedAt(class_3218 world, class_3222 player, class_2338 pos) {
        return denied(world, player, pos, WardBlockEntity.WardFlag.POWERS);
    }

    private static boolean denied(class_3218 world, class_3222 player, class_2338 pos, WardBlockEntity.WardFlag flag) {
        if (player.method_5687(2)) return false;
        for (WardBlockEntity ward : wardsAt(world, pos)) {
            if (!ward.mayDo(player.method_5667(), flag)) return true;
        }
        return false;
    }

    /**
     * The live wards of this world whose column holds pos. The height of pos does not matter.
     */
    public static List<WardBlockEntity> wardsAt(class_1937 world, class_2338 pos) {
        List<WardBlockEntity> snapshot;
        synchronized (WARDS) {
            snapshot = new ArrayList<>(WARDS);
        }
        List<WardBlockEntity> out = new ArrayList<>();
        for (WardBlockEntity ward : snapshot) {
            if (ward.method_10997() != world) continue;
            if (!ward.columnContains(pos.method_10263(), pos.method_10260())) continue;
            // A ward that was broken or replaced is no longer what the world holds at its spot.
            if (world.method_8321(ward.method_11016()) != ward) continue;
            out.add(ward);
        }
        return out;
    }

    private static void deny(class_1657 player, String message) {
        player.method_7353(class_2561.method_43470("§c[Ward] " + message), true);
    }
}
