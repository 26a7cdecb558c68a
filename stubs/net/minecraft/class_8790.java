// Stand-in for Minecraft 1.21 (data generation: recipe builders), written from this mod's calls.
package net.minecraft;

import com.google.gson.JsonObject;

/** Receives each recipe a builder exports: its id, its JSON and the JSON of the advancement that unlocks it. */
@FunctionalInterface
public interface class_8790 {
    /**
     * Minecraft passes the recipe and advancement objects, not JSON.
     */
    void accept(class_2960 id, JsonObject recipe, JsonObject advancement);
}
