// Stand-in for Minecraft 1.21 (spawn location types), written from this mod's calls.
package net.minecraft;

/** Where a mob may spawn naturally (the mod names only one kind). */
public final class class_9169 {
    /** on the ground */
    public static final class_9169 field_48745 = new class_9169("on_ground");

    /**
     * Only a label; the game's spawn locations test positions.
     */
    private final String name;

    private class_9169(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
