// Stand-in for Minecraft 1.21 (ender chest inventory), written from this mod's calls.
package net.minecraft;

/** A player's 27-slot ender chest. */
public class class_1730 extends class_1277 {
    public class_1730() { super(27); }
}
