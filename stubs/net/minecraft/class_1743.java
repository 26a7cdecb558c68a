// Stand-in for Minecraft 1.21 (items: tools and armor), written from this mod's calls.
package net.minecraft;

/** Axe: mines the blocks of #minecraft:mineable/axe. */
public class class_1743 extends class_1766 {
    /**
     * Using it on a block does nothing here, unlike Minecraft's axe, which strips logs.
     */
    public class_1743(class_1832 material, class_1792.class_1793 settings) {
        super(material, class_1766.mineable("axe"), settings);
    }
}
