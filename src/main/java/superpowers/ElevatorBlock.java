/*
 * Lets a player disguise the block by right-clicking it with another block item, and remove the
 * disguise by right-clicking with an empty main hand. Both handlers check the disguise held by the
 * ElevatorBlockEntity at this position. Only the server writes the change, through
 * setDisguisedState. Both sides play a sound, and the entity then carries the disguise to clients
 * for rendering.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

public class ElevatorBlock extends class_2237 {
    public static final MapCodec<ElevatorBlock> CODEC = method_54094(ElevatorBlock::new);

    public ElevatorBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ElevatorBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // Keeps the ordinary model render type, so the block's own model still draws; the disguise
        // is drawn separately by the entity renderer.
        return class_2464.field_11458;
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (stack.method_7909() instanceof class_1747 blockItem) {
            if (world.method_8321(pos) instanceof ElevatorBlockEntity be) {
                // Takes the default state of the held item's block, so no property values from a
                // normal placement carry over.
                class_2680 newState = blockItem.method_7711().method_9564();
                // Rejects another elevator as a disguise, and any state that could not stand at
                // this position; a rejected item falls through to the default use result.
                if (newState.method_26204() != this && newState.method_26216(world, pos)) {
                    // Only the server stores the disguise; clients receive it through the entity's
                    // update packet.
                    if (!world.field_9236) {
                        be.setDisguisedState(newState);
                    }
                    world.method_8396(null, pos, class_3417.field_14574, class_3419.field_15245, 1.0f, 1.0f);
                    return class_9062.field_47728;
                }
            }
        }
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Clearing needs an empty main hand, so a player holding any item cannot remove the
        // disguise through this handler.
        if (player.method_6047().method_7960() && world.method_8321(pos) instanceof ElevatorBlockEntity be) {
            // With no disguise set, the click passes and other interactions stay free.
            if (be.getDisguisedState() != null) {
                if (!world.field_9236) {
                    be.setDisguisedState(null);
                }
                world.method_8396(null, pos, class_3417.field_14983, class_3419.field_15245, 1.0f, 1.2f);
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }
}
