// Stand-in for Fabric API (block render layers), written from this mod's calls.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

/** The render layer of each block put here; other blocks are in the solid layer. */
public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();

    private final Map<class_2248, class_1921> layers = new LinkedHashMap<>();

    private BlockRenderLayerMap() {}

    public void putBlock(class_2248 block, class_1921 layer) {
        layers.put(block, layer);
    }

    /** The layer of the block (the solid layer unless one was put). */
    public class_1921 getLayer(class_2248 block) {
        return layers.getOrDefault(block, class_1921.solid());
    }
}
