// Stand-in for Minecraft 1.21 (structures), written from this mod's calls.
package net.minecraft;

/** One placed structure: which structure, and the box it covers. */
public class class_3449 {
    private final class_3195 structure;
    private final class_3341 box;
    private int references;

    public class_3449(class_3195 structure, class_3341 box) { this.structure = structure; this.box = box; }

    public class_3195 structure() { return structure; }
    public class_3341 method_14969() { return box; }
    /** Has pieces (a real start rather than an empty one). */
    public boolean method_16657() { return structure != null; }
    /** Counts a reference to this start. */
    public int method_14964() { return ++references; }
}
