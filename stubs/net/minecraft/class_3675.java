// Stand-in for Minecraft 1.21 (client input utilities), written from this mod's calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Key codes and which keys are held down right now (the launcher sets them). */
public class class_3675 {
    /** Kind of input a key code belongs to. */
    public enum class_307 {
        /** Keyboard keys by key code. */
        field_1668,
        /** Keyboard keys by scan code. */
        field_1671,
        /** Mouse buttons. */
        field_1672
    }

    private static final Set<Integer> DOWN = new HashSet<>();

    /** Marks a keyboard key code as held or released. */
    public static void setKeyDown(int keyCode, boolean down) {
        if (down) DOWN.add(keyCode); else DOWN.remove(keyCode);
    }

    /** No key held, as on a fresh client. */
    public static void releaseAll() { DOWN.clear(); }

    /**
     * Reads the set kept by setKeyDown; Minecraft's InputUtil.isKeyPressed instead asks GLFW for
     * the window's key state.
     */
    public static boolean isKeyDown(int keyCode) {
        return DOWN.contains(keyCode);
    }

    /** A readable name for a keyboard key code: letters, digits and a few named keys. */
    public static String keyName(int code) {
        if (code >= 65 && code <= 90) return String.valueOf((char) code);
        if (code >= 48 && code <= 57) return String.valueOf((char) code);
        switch (code) {
            case 32: return "Space";
            case 256: return "Escape";
            case 257: return "Enter";
            case 258: return "Tab";
            case 340: return "Left Shift";
            case 341: return "Left Control";
            case 342: return "Left Alt";
            case 344: return "Right Shift";
            case 345: return "Right Control";
            case 346: return "Right Alt";
            case -1: return "Not bound";
            default: return "Key " + code;
        }
    }
}
