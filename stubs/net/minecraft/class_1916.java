// Stand-in for Minecraft 1.21 (trade offer lists), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;

/** A merchant's offers, in order. */
public class class_1916 extends ArrayList<class_1914> {
    public class_1916() {}
}
