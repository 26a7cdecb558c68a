// Stand-in for Minecraft 1.21 (blocks), written from this mod's calls.
package net.minecraft;

/** A glass block of one dye colour. */
public class class_2506 extends class_2248 {
    /**
     * The colour is stored but never read, whereas the game's block returns it from getColor.
     */
    private final class_1767 color;

    public class_2506(class_1767 color, class_4970.class_2251 settings) {
        super(settings);
        this.color = color;
    }
}
