// Stand-in for Minecraft 1.21 (equipment slots), written from this mod's calls.
package net.minecraft;

/** Hands and armour slots (armour feet to head). */
public enum class_1304 {
    /** main hand */
    field_6173(class_1305.field_6177, 0, "mainhand"),
    /** off hand */
    field_6171(class_1305.field_6177, 1, "offhand"),
    /** feet */
    field_6166(class_1305.field_6178, 0, "feet"),
    /** legs */
    field_6172(class_1305.field_6178, 1, "legs"),
    /** chest */
    field_6174(class_1305.field_6178, 2, "chest"),
    /** head */
    field_6169(class_1305.field_6178, 3, "head");

    private final class_1305 type;
    private final int entityId;
    private final String name;

    class_1304(class_1305 type, int entityId, String name) {
        this.type = type;
        this.entityId = entityId;
        this.name = name;
    }

    public class_1305 method_5925() { return type; }
    /** Index within its group (hand index, or armour index feet=0 .. head=3). */
    public int method_5927() { return entityId; }
    public String method_5923() { return name; }
    public boolean method_46643() { return type == class_1305.field_6178; }

    /**
     * Only hands and armour here; Minecraft also has the body slot and its animal-armour type.
     */
    public enum class_1305 {
        /** hands */
        field_6177,
        /** armour */
        field_6178;
    }
}
