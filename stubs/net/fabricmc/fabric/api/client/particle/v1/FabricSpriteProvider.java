// Stand-in for Fabric API (particle sprites), written from this mod's calls.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_4002;

/** The sprites of one particle type, in order; a particle steps through them as it ages. */
public interface FabricSpriteProvider extends class_4002 {
    List<class_2960> getSprites();

    @Override
    default class_2960 getSprite(int age, int maxAge) {
        List<class_2960> sprites = getSprites();
        // An empty list gives null and maxAge 0 gives the first sprite, where vanilla's lookup
        // would throw.
        if (sprites.isEmpty()) return null;
        int index = maxAge <= 0 ? 0 : Math.min(sprites.size() - 1, age * (sprites.size() - 1) / maxAge);
        return sprites.get(Math.max(0, index));
    }
}
