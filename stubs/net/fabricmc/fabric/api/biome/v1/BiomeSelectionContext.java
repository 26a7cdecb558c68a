// Stand-in for Fabric API (biome modifications), written from this mod's calls.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

/** What a biome selector looks at: here, the dimension the biome is in. */
public interface BiomeSelectionContext {
    class_5321<class_1937> dimension();
}
