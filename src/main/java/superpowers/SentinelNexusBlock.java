/*
 * Block that holds one power gem in its block entity, mirrors redstone power in a POWERED property
 * and hands ticking to SentinelNexusBlockEntity.tick. Placement and neighbor updates both read the
 * same world power check at the block's position, so the property follows redstone. A server-side
 * right-click with an empty gem slot and a PowerGemItem stores a copy and records the clicker's
 * UUID. A right-click with an empty hand returns the gem only to that recorded owner, or to anyone
 * when no owner is set. Replacing the block with a different block drops the stored gem.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class SentinelNexusBlock extends class_2237 {
    public static final class_2746 POWERED = class_2741.field_12484;
    /**
     * Built from the settings constructor and handed back by method_53969 below.
     */
    public static final MapCodec<SentinelNexusBlock> CODEC = method_54094(SentinelNexusBlock::new);


    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    /**
     * Union of a base 12 wide and 4 tall (2 to 14 on x and z, 0 to 4 on y) and a column 8 wide
     * from y 4 to 16, in the sixteenths used by method_9541; every state gets this shape.
     */
    private static final class_265 SHAPE = class_259.method_1084(
            class_2248.method_9541(2, 0, 2, 14, 4, 14),
            class_2248.method_9541(4, 4, 4, 12, 16, 12)
    );

    public SentinelNexusBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state is unpowered; method_9605 replaces it with the real power value when
        // the block is placed.
        this.method_9590(this.field_10647.method_11664().method_11657(POWERED, false));
    }

    @Nullable
    @Override public class_2680 method_9605(class_1750 ctx) {
        // Uses the same power check as method_9612, so a block placed next to live redstone starts
        // powered.
        return this.method_9564().method_11657(POWERED, ctx.method_8045().method_49803(ctx.method_8037()));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(POWERED);
    }

    @Override public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Nullable @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new SentinelNexusBlockEntity(pos, state);
    }

    @Override
    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        // Only the server writes the state, and the change then reaches clients through the world.
        if (world.field_9236) return;
        boolean isPowered = world.method_49803(pos);
        // Writing only on a mismatch skips a redundant state set, with flag 3, on every neighbor
        // update.
        if (state.method_11654(POWERED) != isPowered) {
            world.method_8652(pos, state.method_11657(POWERED, isPowered), 3);
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        // The client reports success without touching the block entity; the server decides what
        // happens.
        if (world.field_9236) return class_1269.field_5812;
        class_2586 be = world.method_8321(pos);
        if (be instanceof SentinelNexusBlockEntity nexus) {

            class_1268 activeHand = class_1268.field_5808;
            class_1799 heldItem = player.method_5998(activeHand);

            // Falls back to the other hand only when both the main hand and the nexus are empty,
            // so a gem held in that hand can still be inserted. When a gem is already stored, the
            // main hand stays the active hand for removal.
            if (heldItem.method_7960() && nexus.getGem().method_7960()) {
                activeHand = class_1268.field_5810;
                heldItem = player.method_5998(activeHand);
            }


            if (nexus.getGem().method_7960() && heldItem.method_7909() instanceof PowerGemItem) {
                nexus.setGem(heldItem.method_7972());
                nexus.setOwnerUuid(player.method_5667());
                heldItem.method_7939(0);
                world.method_8396(null,pos, class_3417.field_19197,class_3419.field_15245,1.0f,1.0f);
                return class_1269.field_21466;
            }

            else if (!nexus.getGem().method_7960() && heldItem.method_7960()) {
                // Check ownership
                if (nexus.getOwnerUuid() == null || player.method_5667().equals(nexus.getOwnerUuid())) {
                    // Clearing the owner together with the gem lets whoever inserts next become
                    // the new owner.
                    player.method_6122(activeHand, nexus.getGem().method_7972());
                    nexus.setGem(class_1799.field_8037);
                    nexus.setOwnerUuid(null);
                    world.method_8396(null,pos, class_3417.field_14770,class_3419.field_15245,1.0f,1.0f);
                    return class_1269.field_21466;
                } else {
                    // Passing true sends this message to the action bar rather than to chat; the
                    // low pitch of 0.5 marks the refusal.
                    player.method_7353(class_2561.method_43470("§c[Security] You do not own this Nexus!"), true);
                    world.method_8396(null, pos, class_3417.field_14819, class_3419.field_15245, 1.0f, 0.5f);
                    return class_1269.field_5814;
                }
            }
        }
        // Any other combination falls through here, such as a non-gem item at an empty nexus or a
        // full hand at a full one.
        return class_1269.field_5811;
    }


    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // A state change such as POWERED toggling keeps the same block, so both the gem drop and
        // super are skipped and the block entity survives.
        if (state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof SentinelNexusBlockEntity nexus && !nexus.getGem().method_7960()) {
                class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), nexus.getGem());
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned only when the type matches SENTINEL_NEXUS_ENTITY; it delegates to
        // the static tick.
        return method_31618(type, SuperpowersMod.SENTINEL_NEXUS_ENTITY,
                (world1, pos, state1, blockEntity) -> SentinelNexusBlockEntity.tick(world1, pos, state1, blockEntity));
    }
}
