// Stand-in for Minecraft 1.21 (item groups), written from this mod's calls.
package net.minecraft;

/** Keys of the vanilla item groups the mod names. */
public final class class_7706 {
    private class_7706() {}

    /**
     * A Minecraft item group key uses the group's own name, not the field name.
     */
    public static final class_5321<class_1761> field_40202 =
            class_5321.method_29179(class_7923.field_44687.method_30517(), class_2960.method_60655("minecraft", "field_40202"));
}
