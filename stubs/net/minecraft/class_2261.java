// Stand-in for Minecraft 1.21 (blocks), written from this mod's calls.
package net.minecraft;

/** A plant: flowers, grass and the like. */
public class class_2261 extends class_2248 {
    public class_2261(class_4970.class_2251 settings) {
        super(settings);
    }
}
