// Stand-in for Minecraft 1.21 (attribute modifiers), written from this mod's calls.
package net.minecraft;

/** A modifier with an id, an amount and how it applies. */
public record class_1322(class_2960 comp_2447, double comp_2449, class_1323 comp_2450) {
    public class_2960 id() { return comp_2447; }

    /** field_6328 adds to the base; field_6330 adds base times amount; field_6331 multiplies the total by (1 + amount). */
    public enum class_1323 {
        field_6328,
        field_6330,
        field_6331;
    }
}
