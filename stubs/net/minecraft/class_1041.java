// Stand-in for Minecraft 1.21 (client window), written from this mod's calls.
package net.minecraft;

/** The game window; only its scaled (GUI) size matters here. */
public class class_1041 {
    /**
     * Fixed here; Minecraft derives it from framebuffer size and GUI scale.
     */
    private int scaledWidth = 480;
    private int scaledHeight = 270;

    public int method_4486() { return scaledWidth; }
    public int method_4502() { return scaledHeight; }
}
