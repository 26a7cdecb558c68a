// Stand-in for GeckoLib, written from this mod's calls.
package software.bernie.geckolib.animation;

import java.util.List;

import software.bernie.geckolib.animatable.GeoItem;

/** The animation controllers of one animatable instance. */
public class AnimatableManager<T extends GeoItem> {
    /** Where an animatable adds its controllers. */
    public static class ControllerRegistrar {
        private final List<Object> controllers;

        public ControllerRegistrar(List<Object> controllers) {
            // GeckoLib's registrar also has add; this has none.
            this.controllers = controllers;
        }
    }
}
