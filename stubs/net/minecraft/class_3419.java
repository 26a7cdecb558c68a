// Stand-in for Minecraft 1.21 (sound events), written from this mod's calls.
package net.minecraft;

/** Sound categories (volume groups). */
public enum class_3419 {
    /**
     * Lacks Minecraft's music, records, weather and voice categories.
     */
    field_15250("master"),
    field_15245("blocks"),
    field_15251("hostile"),
    field_15254("neutral"),
    field_15248("players"),
    field_15256("ambient");

    private final String name;
    class_3419(String name) { this.name = name; }

    public String method_14840() { return name; }
}
