// Stand-in for Minecraft 1.21 (fluids), written from this mod's calls.
package net.minecraft;

/** A fluid (water or lava). */
public class class_3611 {
    public static final class_3611 WATER = new class_3611("water");
    public static final class_3611 LAVA = new class_3611("lava");

    private final String name;

    public class_3611(String name) { this.name = name; }

    /** Whether the fluid is in the tag (class_3486). */
    public boolean method_15791(class_6862<class_3611> tag) {
        // Knows only the water and lava tags and gives false for any other, rather than reading
        // tag contents as Minecraft does.
        return (tag == class_3486.field_15517 && this == WATER) || (tag == class_3486.field_15518 && this == LAVA);
    }

    @Override public String toString() { return name; }
}
