// Stand-in for Minecraft 1.21 (spawn groups), written from this mod's calls.
package net.minecraft;

/** Spawn groups: field_6302 (the mod's Baby Shicken, and the stand-in's mobs) and field_17715 (misc: projectiles). */
public enum class_1311 {
    /**
     * Only two groups here; Minecraft's enum defines more.
     */
    field_6302,
    field_17715;
}
