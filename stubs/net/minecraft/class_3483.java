// Stand-in for Minecraft 1.21 (entity type tags), written from this mod's calls.
package net.minecraft;

/**
 * The vanilla entity type tags the mod names (ids from the mod's code where it gives them, else the field name).
 * field_46232 is the tag smite works against, field_48289 the one bane of arthropods works against.
 */
public final class class_3483 {
    private class_3483() {}

    public static final class_6862<class_1299<?>> field_46232 = of("undead");
    public static final class_6862<class_1299<?>> field_48289 = of("arthropod");

    static { // the vanilla data pack's undead, of the types here
        // Undead holds only these seven types and arthropod none, unlike Minecraft's tags.
        class_7923.field_41177.addToTag(field_46232, class_1299.field_6051, class_1299.field_6054, class_1299.field_6137, class_1299.field_6076,
                class_1299.field_6050, class_1299.field_6119, class_1299.field_6078);
    }

    private static class_6862<class_1299<?>> of(String path) {
        return class_6862.method_40092(class_7923.field_41177.method_30517(), class_2960.method_60656(path));
    }
}
