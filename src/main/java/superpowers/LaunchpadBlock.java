/*
 * Defines a block that flings living entities upward when they step on it and cancels fall damage
 * for entities landing on it, unless they bypass landing effects. Using a block item on it stores
 * that block's default state in the LaunchpadBlockEntity created by method_10123. Using it with an
 * empty main hand clears that state, which the entity's renderer draws over the block.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

public class LaunchpadBlock extends class_2237 {

    public static final MapCodec<LaunchpadBlock> CODEC = method_54094(LaunchpadBlock::new);

    public LaunchpadBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new LaunchpadBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
        // Entities for which method_21749 is true are not launched, but they still reach the
        // parent call at the end.
        if (!entity.method_21749()) {
            class_243 velocity = entity.method_18798();
            // Skip entities that are already rising fast (Y >= 0.5)
if (velocity.field_1351 < 0.5) {
    
                // The rising check keeps an already launched entity that still touches the pad
                // from being boosted again; only class_1309 entities are moved.
                if (entity instanceof class_1309) {
                    
                    // Set a fixed upward velocity; horizontal movement is amplified (* 2.5).
                    entity.method_18800(velocity.field_1352 * 2.5, 2.5, velocity.field_1350 * 2.5);
                    
                    // Lift off the ground and mark the velocity dirty so clients update immediately
                    entity.method_24830(false);
                    // Example: walking at 0.1 along x becomes 0.25 with an upward 2.5, and the
                    // position is raised by 0.1 as well.
                    entity.method_5814(entity.method_23317(), entity.method_23318() + 0.1, entity.method_23321());
                    entity.field_6037 = true;
                    entity.field_6007 = true; 
                    
                    // Played only from the server with a null player, so each nearby client hears
                    // it once.
                    if (!world.field_9236) {
                        world.method_8396(null, pos, class_3417.field_14919, class_3419.field_15245, 1.0f, 1.0f);
                    }
                }
            }
        }
        super.method_9591(world, pos, state, entity);
    }

    @Override
    public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
        // Entities for which method_21750 is true get normal fall handling. All others pass a
        // damage multiplier of 0, so landing here deals no fall damage.
        if (entity.method_21750()) {
            super.method_9554(world, state, pos, entity, fallDistance);
        } else {
            entity.method_5747(fallDistance, 0.0F, world.method_48963().method_48827());
        }
    }

    // --- CAMOUFLAGE ---
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Any block item can be the source, and the block entity at pos must be a
        // LaunchpadBlockEntity.
        if (stack.method_7909() instanceof class_1747 blockItem && world.method_8321(pos) instanceof LaunchpadBlockEntity be) {
            class_2680 mimicTarget = blockItem.method_7711().method_9564();
            // The launchpad's own block is refused, and the default state must pass method_26216
            // at this position.
            if (mimicTarget.method_26204() != this && mimicTarget.method_26216(world, pos)) {
                // Stored only on the server, where setCamoState's block update carries it to
                // clients; the sound and the result run on both sides.
                if (!world.field_9236) be.setCamoState(mimicTarget);
                world.method_8396(null, pos, class_3417.field_26940, class_3419.field_15245, 1.0f, 1.0f);
                return class_9062.field_47728;
            }
        }
        // Any other item, or a refused block, declines the item use.
        return class_9062.field_47731;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only an empty main hand clears the disguise, and only when one is set; otherwise the
        // interaction passes.
        if (player.method_6047().method_7960() && world.method_8321(pos) instanceof LaunchpadBlockEntity be) {
            if (be.getCamoState() != null) {
                // Cleared on whichever side runs this; setCamoState sends the block update only
                // from the server.
                be.setCamoState(null);
                world.method_8396(null, pos, class_3417.field_14770, class_3419.field_15245, 1.0f, 1.2f);
                return class_1269.field_5812;
            }
        }
        return class_1269.field_5811;
    }
}
