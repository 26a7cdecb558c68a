// Stand-in for Minecraft 1.21 (statistic types), written from this mod's calls.
package net.minecraft;

/** The stat types the mod counts: field_15372 counts items used. */
public final class class_3468 {
    private class_3468() {}

    public static final class_3448<class_1792> field_15372 = new class_3448<>("minecraft:field_15372");
}
