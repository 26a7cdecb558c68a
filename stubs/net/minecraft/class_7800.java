// Stand-in for Minecraft 1.21 (data generation: recipe builders), written from this mod's calls.
package net.minecraft;

/** The recipe book category a generated recipe is filed under (written as its name). */
public enum class_7800 {
    field_40634,
    field_40635,
    field_40638,
    field_40639,
    field_40642;

    /**
     * Minecraft gives the lowercase category name; this gives the constant's name.
     */
    public String getName() { return name(); }
}
