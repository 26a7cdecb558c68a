/*
 * Block whose entity marks an arena: placing it records the placing player as owner and takes the
 * arena name from the stack's custom name. A name tag used on it lets the owner, or a player
 * passing the level-2 permission check, set or clear that name in both the entity and
 * ArenaZones.ARENA_NAMES. Replacing it with a different block drops its ArenaZones entries, and
 * the ticker passes server ticks to ArenaCoreBlockEntity.tick, which keeps those maps refreshed.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

public class ArenaCoreBlock extends class_2237 {
    public static final MapCodec<ArenaCoreBlock> CODEC = method_54094(ArenaCoreBlock::new);

    public ArenaCoreBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ArenaCoreBlockEntity(pos, state);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Only a player placer gets ownership; the name is not written to ArenaZones here, since
        // the entity's tick publishes it within ten ticks.
        if (!world.field_9236 && placer instanceof class_1657 placingPlayer
                && world.method_8321(pos) instanceof ArenaCoreBlockEntity be) {
            be.owner = placingPlayer.method_5667();
            class_2561 custom = stack.method_57824(class_9334.field_49631);
            // A blank or absent custom name leaves arenaName unchanged.
            if (custom != null && !custom.getString().isBlank()) be.arenaName = custom.getString();
            be.method_5431();
        }
    }

    // Using a name tag on the core sets the arena name from the tag's custom name,
    // or clears it when the tag has none.
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                          class_1657 player, class_1268 hand, class_3965 hit) {
        // Any other item returns field_47731 at once, so only the name tag reaches the rename
        // logic.
        if (!stack.method_31574(class_1802.field_8448)) return class_9062.field_47731;
        // The client returns the same result as a successful rename without checking ownership,
        // leaving the decision to the server.
        if (world.field_9236) return class_9062.field_47728;
        if (world.method_8321(pos) instanceof ArenaCoreBlockEntity be) {
            // Owner or op can rename.
            boolean allowed = player.method_5687(2) ||
                    (be.owner != null && be.owner.equals(player.method_5667()));
            if (!allowed) {
                player.method_7353(class_2561.method_43470("§cOnly the arena's owner can rename it."), true);
                return class_9062.field_47733;
            }
            class_2561 custom = stack.method_57824(class_9334.field_49631);
            if (custom != null && !custom.getString().isBlank()) {
                be.arenaName = custom.getString();
                // ARENA_NAMES is updated right away too, instead of waiting for the next ten-tick
                // refresh in the entity's tick.
                ArenaZones.ARENA_NAMES.put(pos, be.arenaName);
                player.method_7353(class_2561.method_43470("§aArena named: §f" + be.arenaName), true);
            } else {
                be.arenaName = "";
                ArenaZones.ARENA_NAMES.remove(pos);
                player.method_7353(class_2561.method_43470("§7Arena name cleared."), true);
            }
            be.method_5431();
            world.method_8396(null, pos, class_3417.field_22463, class_3419.field_15245, 0.9f, 1.3f);
            return class_9062.field_47728;
        }
        return class_9062.field_47731;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change of block type clears the arena; a new state of the same block keeps its
        // ArenaZones entries.
        if (state.method_26204() != newState.method_26204()) {
            ArenaZones.ACTIVE_ARENAS.remove(pos);
            ArenaZones.ARENA_NAMES.remove(pos);
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 returns a ticker only when type matches ARENA_CORE_ENTITY, so the entity
        // handed to tick is an ArenaCoreBlockEntity.
        return method_31618(type, SuperpowersMod.ARENA_CORE_ENTITY,
                (w, p, s, be) -> ArenaCoreBlockEntity.tick(w, p, s, be));
    }
}
