// Stand-in for Fabric API (world render events), written from this mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

/** Events fired while the world is rendered. */
public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    /**
     * Fired when the outline of the targeted block is about to be drawn. Every listener runs until
     * one returns false; false means the default outline is not drawn.
     */
    public static final Event<BlockOutline> BLOCK_OUTLINE = EventFactory.createArrayBacked(BlockOutline.class,
            listeners -> (context, outline) -> {
                for (BlockOutline listener : listeners) {
                    if (!listener.onBlockOutline(context, outline)) return false;
                }
                return true;
            });

    @FunctionalInterface
    public interface BlockOutline {
        boolean onBlockOutline(WorldRenderContext context, BlockOutlineContext outline);
    }

    /** What a world render listener sees. */
    public interface WorldRenderContext {
        class_4184 camera();

        class_4587 matrixStack();

        class_4597 consumers();
    }

    /** The block whose outline is drawn. */
    public interface BlockOutlineContext {
        /**
         * Only the entity is offered here; Fabric API's context also gives the block position,
         * block state and camera coordinates.
         */
        class_1297 entity();
    }
}
