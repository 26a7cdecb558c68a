// Stand-in for Minecraft 1.21 (entity attributes), written from this mod's calls.
package net.minecraft;

/** The attributes the mod uses, registered as references (ids from the field names). */
public final class class_5134 {
    private class_5134() {}

    /**
     * Ids and name keys come from the field names, so they differ from Minecraft's, such as
     * generic.max_health; base values and ranges match.
     */
    private static class_6880<class_1320> register(String field, double fallback, double min, double max) {
        return class_2378.method_47985(class_7923.<class_1320>registryFor("attribute"), class_2960.method_60654("minecraft:" + field),
                new class_1320("attribute.name." + field, fallback, min, max));
    }

    /** max health */
    public static final class_6880<class_1320> field_23716 = register("field_23716", 20.0, 1.0, 1024.0);
    /** knockback resistance */
    public static final class_6880<class_1320> field_23718 = register("field_23718", 0.0, 0.0, 1.0);
    /** movement speed */
    public static final class_6880<class_1320> field_23719 = register("field_23719", 0.7, 0.0, 1024.0);
    /** attack damage */
    public static final class_6880<class_1320> field_23721 = register("field_23721", 2.0, 0.0, 2048.0);
    /** attack speed */
    public static final class_6880<class_1320> field_23723 = register("field_23723", 4.0, 0.0, 1024.0);
    /** armor */
    public static final class_6880<class_1320> field_23724 = register("field_23724", 0.0, 0.0, 30.0);
    /** luck */
    public static final class_6880<class_1320> field_23726 = register("field_23726", 0.0, -1024.0, 1024.0);
    /** jump strength */
    public static final class_6880<class_1320> field_23728 = register("field_23728", 0.42, 0.0, 32.0);
    /** max absorption */
    public static final class_6880<class_1320> field_45124 = register("field_45124", 0.0, 0.0, 2048.0);
    /** block interaction range */
    public static final class_6880<class_1320> field_47758 = register("field_47758", 4.5, 0.0, 64.0);
    /** entity interaction range */
    public static final class_6880<class_1320> field_47759 = register("field_47759", 3.0, 0.0, 64.0);
    /** scale */
    public static final class_6880<class_1320> field_47760 = register("field_47760", 1.0, 0.0625, 16.0);
    /** step height */
    public static final class_6880<class_1320> field_47761 = register("field_47761", 0.6, 0.0, 10.0);
    /** block break speed */
    public static final class_6880<class_1320> field_49076 = register("field_49076", 1.0, 0.0, 1024.0);
    /** follow range (mobs) */
    public static final class_6880<class_1320> field_23717 = register("field_23717", 32.0, 0.0, 2048.0);
    /** armor toughness */
    public static final class_6880<class_1320> field_23725 = register("field_23725", 0.0, 0.0, 20.0);
}
