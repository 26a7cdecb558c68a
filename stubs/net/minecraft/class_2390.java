// Stand-in for Minecraft 1.21 (particles), written from this mod's calls.
package net.minecraft;

import org.joml.Vector3f;

/** Coloured dust of a size. */
public class class_2390 implements class_2394 {
    public static final class_2396<class_2390> TYPE = class_2378.method_10230(class_7923.field_41180, class_2960.method_60656("dust"), new class_2396<class_2390>(false));
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) { this.color = color; this.scale = Math.max(0.01f, Math.min(4.0f, scale)); }

    @Override public class_2396<class_2390> method_10295() { return TYPE; }
    @Override public String toString() { return "dust[" + color.x + "," + color.y + "," + color.z + " x" + scale + "]"; }
}
