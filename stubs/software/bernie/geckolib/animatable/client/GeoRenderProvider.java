// Stand-in for GeckoLib, written from this mod's calls.
package software.bernie.geckolib.animatable.client;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_572;

import software.bernie.geckolib.animatable.GeoItem;

/** Gives the renderers of a GeckoLib item. */
public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() {};

    /** The armor model to draw instead of the original one, or null to keep the original. */
    default <T extends class_1309> class_572<?> getGeoArmorRenderer(T livingEntity, class_1799 itemStack, class_1304 equipmentSlot, class_572<T> original) {
        return null;
    }

    /** The provider the stack's item hands out through createGeoRenderer, or DEFAULT. */
    static GeoRenderProvider of(class_1799 stack) {
        if (!(stack.method_7909() instanceof GeoItem item)) return DEFAULT;
        AtomicReference<GeoRenderProvider> provider = new AtomicReference<>(DEFAULT);
        item.createGeoRenderer(provider::set);
        return provider.get();
    }
}
