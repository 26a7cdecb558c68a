// Stand-in for Minecraft 1.21 (block render manager), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;

/** Draws block states as models: nothing is drawn; the states drawn are recorded. */
public class class_776 {
    private final List<class_2680> rendered = new ArrayList<>();

    /** Draws a block state as an entity would be drawn, into the block's render layer. */
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        vertexConsumers.getBuffer(BlockRenderLayerMap.INSTANCE.getLayer(state.method_26204()));
        rendered.add(state);
    }

    /** Block states drawn so far, in order. */
    public List<class_2680> rendered() {
        return Collections.unmodifiableList(rendered);
    }
}
