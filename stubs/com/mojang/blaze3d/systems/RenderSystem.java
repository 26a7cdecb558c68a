// Stand-in for Minecraft 1.21 (Blaze3D render state), written from this mod's calls.
package com.mojang.blaze3d.systems;

/** Render state switches: kept as plain values, nothing is drawn. */
public final class RenderSystem {
    private RenderSystem() {}

    private static boolean blend;
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static float fogStart, fogEnd = Float.MAX_VALUE;

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * Empty here; Minecraft sets blending to source alpha, one minus source alpha.
     */
    public static void defaultBlendFunc() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static void setShaderFogStart(float start) { fogStart = start; }
    public static void setShaderFogEnd(float end) { fogEnd = end; }
}
