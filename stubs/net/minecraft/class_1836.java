// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** Kind of tooltip being built (basic, or advanced with extra details). */
public interface class_1836 {
    boolean isAdvanced();

    class_1836 BASIC = () -> false;
    class_1836 ADVANCED = () -> true;
}
