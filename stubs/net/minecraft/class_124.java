// Stand-in for Minecraft 1.21 (Formatting), written from this mod's calls.
package net.minecraft;

/** Text formattings the mod names; each is a named style flag or colour. */
public enum class_124 {
    /**
     * No format codes or colours here, unlike Minecraft.
     */
    field_1054, field_1058, field_1060, field_1061, field_1062, field_1063, field_1064, field_1065,
    field_1067, field_1068, field_1075, field_1076, field_1077, field_1078, field_1079, field_1080;
}
