/*
 * Block that carries a DnaExtractorBlockEntity and renders through its regular model. On the
 * server it opens that entity's screen when used, and it runs DnaExtractorBlockEntity.tick on
 * server ticks only.
 */
package superpowers;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class DnaExtractorBlock extends class_2237 {
    public DnaExtractorBlock(class_4970.class_2251 settings) { super(settings); }
    
    /**
     * Codec built from the settings constructor and handed back by method_53969 as the block's
     * codec.
     */
    public static final MapCodec<DnaExtractorBlock> CODEC = method_54094(DnaExtractorBlock::new);

    @Override 
    protected MapCodec<? extends class_2237> method_53969() { 
        return CODEC; 
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new DnaExtractorBlockEntity(pos, state); }
    /**
     * Model render type; without this override the block-with-entity base class would draw
     * nothing.
     */
    @Override public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236) {
            class_3908 screenHandlerFactory = state.method_26196(world, pos);
            // A screen opens only when the state yields a factory, which here depends on the block
            // entity at pos.
            if (screenHandlerFactory != null) player.method_17355(screenHandlerFactory);
        }
        // Success is returned on both sides, so the client also counts the use as handled.
        return class_1269.field_5812;
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Client worlds get no ticker. method_31618 returns one only when the given type matches
        // DNA_EXTRACTOR_ENTITY.
        return !world.field_9236 ? method_31618(type, SuperpowersMod.DNA_EXTRACTOR_ENTITY, (w, p, s, be) -> DnaExtractorBlockEntity.tick(w, p, s, be)) : null;
    }
}
