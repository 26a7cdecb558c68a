// Stand-in for Minecraft 1.21 (model data), written from this mod's calls.
package net.minecraft;

/** The root of a model declaration. */
public class class_5609 {
    private final class_5610 root = new class_5610(class_5606.method_32108(), class_5603.NONE);

    /** The root part. */
    public class_5610 method_32111() {
        return root;
    }
}
