// Stand-in for Minecraft 1.21 (screen property delegate), written from this mod's calls.
package net.minecraft;

/** A fixed number of int properties a screen shows (progress bars and the like). */
public interface class_3913 {
    /** The value at the index. */
    int method_17390(int index);

    /** Sets the value at the index. */
    void method_17391(int index, int value);

    /** The number of values. */
    int method_17389();
}
