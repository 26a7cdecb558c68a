// Stand-in for Fabric API (key bindings), written from this mod's calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

/** Registers the mod's key bindings (they then take presses like the vanilla ones). */
public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    private static final List<class_304> MOD_KEYS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 k : MOD_KEYS) {
            if (k.method_1431().equals(keyBinding.method_1431())) {
                throw new IllegalArgumentException("Attempted to register two key bindings with equal ID: " + keyBinding.method_1431() + "!");
            }
        }
        // Only kept in this private list, which nothing here reads; Fabric API also adds the
        // binding to the game options' key list.
        MOD_KEYS.add(keyBinding);
        return keyBinding;
    }
}
