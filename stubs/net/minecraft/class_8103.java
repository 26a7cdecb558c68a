// Stand-in for Minecraft 1.21 (damage type tags), written from this mod's calls.
package net.minecraft;

/**
 * Damage type tags. field_42241 is minecraft:bypasses_armor (named by the mod's game test code); the others are named
 * after their fields. Membership lives in the damage type registry (class_8111 fills the vanilla part).
 */
public final class class_8103 {
    private class_8103() {}

    private static class_6862<class_8110> of(String id) {
        return class_6862.method_40092(class_7924.field_42534, class_2960.method_60654(id));
    }

    /** armor does not reduce these */
    public static final class_6862<class_8110> field_42241 = of("minecraft:bypasses_armor");
    /**
     * Minecraft's damage type tag ids are vanilla names; these are built from the field names.
     */
    public static final class_6862<class_8110> field_42242 = of("minecraft:field_42242");
    /** projectile damage (arrows, thrown things, fireballs) */
    public static final class_6862<class_8110> field_42247 = of("minecraft:field_42247");
    public static final class_6862<class_8110> field_42249 = of("minecraft:field_42249");
}
