/*
 * Defines the wall-mounted arena leaderboard block, which keeps a horizontal facing chosen at
 * placement and creates an ArenaLeaderboardBlockEntity at each position. Most behaviour is handed
 * to that entity. Placement records the placing player as the entity's owner, and using the block
 * sends the ranking to the player's chat through ArenaScore. Removal makes the entity drop its
 * hologram before the block entity goes, then sweeps orphaned text. Owner assignment, chat output
 * and the entity tick all run only on the server side.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * Wall-mounted arena scoreboard. Its entity groups neighbouring boards that share a facing into one
 * panel and keeps a single text hologram in front of it; using the block prints the top 10 to chat.
 */
public class ArenaLeaderboardBlock extends class_2237 {
    /**
     * Rebuilds the block from its settings through the single-argument constructor below.
     */
    public static final MapCodec<ArenaLeaderboardBlock> CODEC = method_54094(ArenaLeaderboardBlock::new);
    /**
     * Horizontal only. The entity reads it for grouping and for the side the text is shown on.
     */
    public static final class_2753 FACING = class_2741.field_12481;

    public ArenaLeaderboardBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north, so a state built without a placement context still has a
        // valid facing.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING has to be added here, or neither the default state nor the placement state could
        // set it.
        builder.method_11667(FACING);
    }

    /**
     * The front faces back toward the placer and is fixed from then on.
     */
    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ArenaLeaderboardBlockEntity(pos, state);
    }

    /**
     * The placing player becomes the owner, which BlockProtection checks before a break.
     */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        if (!world.field_9236 && placer instanceof class_1657 placingPlayer
                && world.method_8321(pos) instanceof ArenaLeaderboardBlockEntity be) {
            // This runs after super, so the block entity already exists at pos; method_5431 then
            // marks it dirty so the owner UUID is saved with it.
            be.owner = placingPlayer.method_5667();
            be.method_5431();
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The ranking lives on the server's scoreboard, so only the server prints it.
        if (!world.field_9236 && player instanceof class_3222 viewer) {
            ArenaScore.sendChat(viewer);
        }
        // The same success result is returned on both sides, so the client treats the use as
        // handled even though only the server prints anything.
        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only when the block itself goes; a change of state on the same block keeps the hologram.
        if (state.method_26204() != newState.method_26204()) {
            // The entity is looked up before super runs, because super removes the block entity at
            // pos and the hologram reference would go with it.
            if (world.method_8321(pos) instanceof ArenaLeaderboardBlockEntity be) {
                be.removeHologram(world);
            }
            super.method_9536(state, world, pos, newState, moved);
            // Also clears text whose saved id was lost, now that this block is gone.
            ArenaLeaderboardBlockEntity.sweepOrphans(world, pos);
        }
    }

    /**
     * method_31618 returns a ticker only when the given type is ARENA_LEADERBOARD_ENTITY and null
     * for any other type, so other block entity types never get this tick.
     */
    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Holograms are server entities, so the client gets no ticker.
        return !world.field_9236 ? method_31618(type, SuperpowersMod.ARENA_LEADERBOARD_ENTITY,
                (w, p, s, be) -> ArenaLeaderboardBlockEntity.tick(w, p, s, be)) : null;
    }
}
