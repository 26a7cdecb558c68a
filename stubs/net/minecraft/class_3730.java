// Stand-in for Minecraft 1.21 (spawn reasons), written from this mod's calls.
package net.minecraft;

/** Why a mob was spawned; passed to class_1308.method_5943 (mob initialisation). */
public enum class_3730 {
    field_16459,
    field_16462,
    field_16465,
    field_16469,
    field_16472,
    field_16527;
}
