// Stand-in for GeckoLib, written from this mod's calls.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;

/** GeckoLib helpers. */
public final class GeckoLibUtil {
    private GeckoLibUtil() {}

    /** A new, empty animation cache for the animatable. */
    public static AnimatableInstanceCache createInstanceCache(GeoItem animatable) {
        return new AnimatableInstanceCache(animatable);
    }
}
