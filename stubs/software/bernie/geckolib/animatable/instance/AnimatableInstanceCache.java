// Stand-in for GeckoLib, written from this mod's calls.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoItem;

/** The animation state of one animatable: one manager per instance id, made on first use. */
public class AnimatableInstanceCache {
    private final GeoItem animatable;

    public AnimatableInstanceCache(GeoItem animatable) {
        // Holds no managers, unlike GeckoLib's cache.
        this.animatable = animatable;
    }
}
