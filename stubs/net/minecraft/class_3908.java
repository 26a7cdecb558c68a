// Stand-in for Minecraft 1.21 (named screen handler factory), written from this mod's calls.
package net.minecraft;

/** A screen handler factory with a title (e.g. a block entity whose screen a player opens). */
public interface class_3908 extends class_1270 {
    /** The screen title. */
    class_2561 method_5476();
}
