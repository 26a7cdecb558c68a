// Stand-in for Minecraft 1.21 (worlds), written from this mod's calls.
package net.minecraft;

/** A world access on the server. */
public interface class_5425 extends class_1936 {
    class_1266 method_8404(class_2338 pos);
}
