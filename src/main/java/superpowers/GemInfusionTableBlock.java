/*
 * Defines the infusion table block: a fixed SHAPE, a GemInfusionTableBlockEntity for each placed
 * block, a ticker that drives the ritual timer, and a use handler through which players load and
 * unload the table. Using it with an item in hand places one of that item as the base or as a
 * catalyst. Using it empty-handed returns the most recently filled slot. Replacing the block with
 * a different one drops whatever the table holds.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class GemInfusionTableBlock extends class_2237 {
    /**
     * Spans 0 to 16 on the first and third axes but only 0 to 12 on the second.
     */
    protected static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 12, 16);

    public GemInfusionTableBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    public static final MapCodec<GemInfusionTableBlock> CODEC = method_54094(GemInfusionTableBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    @SuppressWarnings("deprecation")
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new GemInfusionTableBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // method_31618 returns the ticker only when type is the table's registered type; no side
        // check happens here, and tick itself limits completion to the side where field_9236 is
        // false.
        return method_31618(type, SuperpowersMod.GEM_INFUSION_TABLE_BLOCK_ENTITY, (w, pos, st, e) -> GemInfusionTableBlockEntity.tick(w, pos, st, e));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Slots change only when field_9236 is false, the same side checkRitual and sync require;
        // on the other side the handler just returns field_5812.
        if (!world.field_9236) {
            var be = world.method_8321(pos);
            if (be instanceof GemInfusionTableBlockEntity tableBE) {
                // A running ritual locks the table, so nothing is added or removed until tick
                // finishes it.
                if (tableBE.isRitualActive()) return class_1269.field_5811;

                class_1799 handStack = player.method_5998(class_1268.field_5808);

                if (!handStack.method_7960()) {
                    // A valid base goes to slot 0 only while that slot is empty. Otherwise it
                    // falls through to addCatalyst, so a second valid base becomes a catalyst.
                    // Both calls take exactly one item from the held stack.
                    if (tableBE.getItems().get(0).method_7960() && GemInfusionTableBlockEntity.isValidBase(handStack)) {
                        if (tableBE.setBlankGem(handStack)) {
                            return class_1269.field_5812;
                        }
                    }
                    // When all eight catalyst slots are full nothing is taken, and the handler
                    // still returns field_5812.
                    if (tableBE.addCatalyst(handStack)) {
                        return class_1269.field_5812;
                    }
                } else {
                    // Remove item (LIFO)
                    for (int i = 8; i >= 0; i--) {
                        // Scans from slot 8 down to 0, so catalysts come back newest first and the
                        // base in slot 0 comes back last. Removal never calls checkRitual, so it
                        // cannot start a ritual.
                        if (!tableBE.getItems().get(i).method_7960()) {
                            class_1799 removed = tableBE.getItems().get(i).method_7972();
                            player.method_31548().method_7398(removed);
                            tableBE.getItems().set(i, class_1799.field_8037);
                            tableBE.method_5431();
                            // Sends the change with the unchanged state and flag 2, as the
                            // entity's private sync does.
                            world.method_8413(pos, state, state, 2);
                            return class_1269.field_5812;
                        }
                    }
                }
            }
        }
        return class_1269.field_5812;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change to a different block drops the contents through method_17349; a state
        // change within the same block skips both the drop and the super call.
        if (state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof GemInfusionTableBlockEntity tableBE) {
                class_1264.method_17349(world, pos, tableBE.getItems());
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }
}
