// Stand-in for GeckoLib, written from this mod's calls.
package software.bernie.geckolib.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimatableManager;

/** The animation state of one animatable: one manager per instance id, made on first use. */
public class AnimatableInstanceCache {
    private final GeoItem animatable;
    private final Map<Long, AnimatableManager<GeoItem>> managers = new HashMap<>();

    public AnimatableInstanceCache(GeoItem animatable) {
        this.animatable = animatable;
    }

    public GeoItem getAnimatable() {
        return animatable;
    }

    /** The manager for an instance id (e.g. a stack's id), made with the animatable's controllers. */
    public AnimatableManager<GeoItem> getManagerForId(long uniqueId) {
        return managers.computeIfAbsent(uniqueId, id -> new AnimatableManager<>(animatable));
    }
}
