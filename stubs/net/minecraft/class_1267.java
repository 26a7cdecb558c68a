// Stand-in for Minecraft 1.21 (worlds), written from this mod's calls.
package net.minecraft;

/** Game difficulty. */
public enum class_1267 {
    field_5801("peaceful"),
    field_5805("easy"),
    field_5802("normal"),
    field_5807("hard");

    private final String name;
    class_1267(String name) { this.name = name; }

    public int method_5461() { return ordinal(); }
}
