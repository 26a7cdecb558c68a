// Stand-in for Minecraft 1.21 (particles), written from this mod's calls.
package net.minecraft;

/** A particle type with no data: the type is its own particle. */
public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400(boolean alwaysShow) { super(alwaysShow); }

    @Override public class_2400 method_10295() { return this; }
}
