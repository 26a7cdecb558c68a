// Stand-in for GeckoLib, written from this mod's calls.
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

/** An item animated and drawn by GeckoLib. */
public interface GeoItem {
    /** Adds the item's animation controllers. */
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    /** The item's animation state. */
    AnimatableInstanceCache getAnimatableInstanceCache();

    /** Hands the item's render provider to the consumer; none by default. */
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
