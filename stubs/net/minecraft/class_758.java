// Stand-in for Minecraft 1.21 (fog / background), written from this mod's calls.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/** Sets the fog range for a frame from what the camera is inside of. */
public class class_758 {
    /** Last fog range set by {@link #method_3211} (start, end), for a launcher to read. */
    private static float lastFogStart;
    private static float lastFogEnd;

    /**
     * Applies fog for the camera: inside lava the fog closes in within 2 blocks, under water
     * within min(64, distance), else it starts at 90% of the view distance and ends at it.
     * The frame renderer calls this once per frame.
     */
    public static void method_3211(class_4184 camera, class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta) {
        float start;
        float end;
        class_5636 submersion = camera.method_19334();
        if (submersion == class_5636.field_27885) {
            start = 0.0F;
            end = 2.0F;
        } else if (submersion == class_5636.WATER) {
            start = 0.0F;
            end = Math.min(64.0F, viewDistance);
        } else if (thickFog) {
            start = viewDistance * 0.05F;
            end = Math.min(viewDistance, 192.0F) * 0.5F;
        } else {
            start = viewDistance * 0.9F;
            end = viewDistance;
        }
        lastFogStart = start;
        lastFogEnd = end;
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
    }

    /** Which fog is being set up. */
    public enum class_4596 {
        FOG_SKY,
        FOG_TERRAIN
    }
}
