/*
 * Defines a horizontally facing obelisk almost two blocks tall that opens a screen when
 * right-clicked. Placement turns it to face the player. The same box serves as both outline and
 * collision for every facing. Both use handlers, with or without an item in hand, send
 * OpenObeliskScreenPayload to the clicking player from the server, and an
 * ExperienceObeliskBlockEntity is attached to each placed block.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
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
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public class ExperienceObeliskBlock extends class_2237 {
    public static final class_2753 FACING = class_2383.field_11177;
    public static final MapCodec<ExperienceObeliskBlock> CODEC = method_54094(ExperienceObeliskBlock::new);

    public ExperienceObeliskBlock(class_4970.class_2251 settings) {
        super(settings);
        // North is the default facing until method_9605 picks one at placement.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    // Shared outline and collision shape
    private static final class_265 SHAPE = class_259.method_1081(0.1625, 0.0, 0.175, 0.8375, 1.95, 0.85);

    /**
     * The box spans 0.675 on both horizontal axes and 1.95 upward, so it reaches into the space
     * above the block; it is not rotated with FACING.
     */
    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ExperienceObeliskBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // FACING must be registered here for states to hold the value set in the constructor and
        // at placement.
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Uses the opposite of the player's horizontal facing: a player looking north places an
        // obelisk facing south, toward them.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236) {
            // The cast relies on server-side players being server player entities; on the client
            // the method just returns success.
            ServerPlayNetworking.send((class_3222) player, new OpenObeliskScreenPayload());
        }
        return class_1269.field_5812;
    }
    
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (!world.field_9236) {
            ServerPlayNetworking.send((class_3222) player, new OpenObeliskScreenPayload());
        }
        // Reports success for any held item, so the payload is sent in place of the item's own use
        // against this block.
        return class_9062.field_47728;
    }
}
