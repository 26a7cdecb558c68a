// Stand-in for Minecraft 1.21 (item tags), written from this mod's calls.
package net.minecraft;

/**
 * The vanilla item tags the mod names (ids from the mod's code where it gives them, else the field name).
 * Contents are added by whoever defines items (empty otherwise).
 */
public final class class_3489 {
    private class_3489() {}

    public static final class_6862<class_1792> field_15537 = of("planks");
    public static final class_6862<class_1792> field_20344 = of("field_20344");

    static { // vanilla data the mod's data adds to: the pickaxes (mining tools) and the netherite armour (GemInfusionRegistry's bases)
        // Holds only the pickaxes; Minecraft's enchantable/mining tag also holds axes, shovels,
        // hoes and shears.
        class_7923.field_41178.addToTag(of("enchantable/mining"), class_1802.field_8647, class_1802.field_8387, class_1802.field_8403,
                class_1802.field_8377, class_1802.field_22024);
        class_7923.field_41178.addToTag(of("enchantable/armor"), class_1802.field_22027, class_1802.field_22028, class_1802.field_22029,
                class_1802.field_22030);
    }

    private static class_6862<class_1792> of(String path) {
        return class_6862.method_40092(class_7923.field_41178.method_30517(), class_2960.method_60656(path));
    }
}
