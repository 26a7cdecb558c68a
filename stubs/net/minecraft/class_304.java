// Stand-in for Minecraft 1.21 (client key binding), written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named key binding bound to a key code. A press (from the launcher) sets it held and counts one
 * press; method_1436 (wasPressed) consumes one counted press per call; method_1434 (isPressed)
 * tells whether it is held.
 */
public class class_304 {
    private static final Map<String, class_304> BY_ID = new LinkedHashMap<>();

    private final String translationKey;
    private final class_3675.class_307 type;
    private int code;
    private final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
        BY_ID.put(translationKey, this);
    }

    /** Whether the key is held. */
    public boolean method_1434() { return pressed; }

    /** Consumes one press; true if there was one. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void method_23481(boolean pressed) { this.pressed = pressed; }

    public String method_1431() { return translationKey; }
    public int keyCode() { return code; }

    /** The name of the bound key, e.g. "V" or "Left Alt". */
    public class_2561 method_16007() {
        // This stub returns plain literal text of the key's name, whereas Minecraft returns the
        // bound key's localized text.
        return class_2561.method_43470(class_3675.keyName(code));
    }

    // ---- for the launcher ----

    /** A key press: held, and one press counted. */
    public void press() { pressed = true; timesPressed++; }

    public void release() { pressed = false; }

    /** Every binding released with no press counted, as on a fresh client. */
    public static void releaseAll() {
        for (class_304 k : BY_ID.values()) { k.pressed = false; k.timesPressed = 0; }
    }

    /** Every key binding created, in creation order. */
    public static Collection<class_304> all() { return Collections.unmodifiableCollection(BY_ID.values()); }

    @Override
    public String toString() { return translationKey + " [" + class_3675.keyName(code) + "]"; }
}
