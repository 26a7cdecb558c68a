package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * The Zenith Forge. Its entity only stores the three slots, so the block builds the screen factory
 * itself. The forging is done by the server's ZenithForgeActionPacket handler on the open screen.
 */
public class ZenithForgeBlock extends class_2237 {
    public static final MapCodec<ZenithForgeBlock> CODEC = method_54094(ZenithForgeBlock::new);

    public ZenithForgeBlock(class_4970.class_2251 settings) { super(settings); }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new ZenithForgeBlockEntity(pos, state); }

    @Override
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236 && world.method_8321(pos) instanceof ZenithForgeBlockEntity forge) {
            player.method_17355(new class_3908() {
                @Override
                public class_2561 method_5476() { return class_2561.method_43470("Zenith Forge"); }

                @Override
                public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 p) {
                    // The handler's slots 0-2 are the forge's own slots, so items left in it stay
                    // in the block.
                    return new ZenithForgeScreenHandler(syncId, playerInventory, forge);
                }
            });
        }
        // Success on both sides, so the client also treats the click as handled.
        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // The stored items drop only when the block itself is replaced.
        if (state.method_26204() != newState.method_26204()) {
            if (world.method_8321(pos) instanceof ZenithForgeBlockEntity forge) {
                class_1264.method_17349(world, pos, forge.getItems());
                world.method_8455(pos, this);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }
}
