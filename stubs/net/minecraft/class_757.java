// Stand-in for Minecraft 1.21 (client game renderer), written from this mod's calls.
package net.minecraft;

/** The game renderer; holds the camera. */
public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() { return camera; }
}
