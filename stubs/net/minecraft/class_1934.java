// Stand-in for Minecraft 1.21 (game modes), written from this mod's calls.
package net.minecraft;

/**
 * Game modes. field_9215 is the mode the mod restores after a phase (survival); field_9219 lets a player pass
 * through walls (spectator). The stand-in adds CREATIVE for the launcher.
 */
public enum class_1934 {
    field_9215("survival"),
    field_9219("spectator"),
    CREATIVE("creative");

    private final String name;

    class_1934(String name) { this.name = name; }

    /** Sets the abilities this mode gives. */
    public void method_8382(class_1656 abilities) {
        // Never sets the world-editing ability, which the game sets per mode.
        abilities.field_7477 = this == CREATIVE;
        abilities.field_7480 = this != field_9215;
        abilities.field_7478 = this != field_9215;
        abilities.field_7479 = this == field_9219 || (this == CREATIVE && abilities.field_7479);
    }
}
