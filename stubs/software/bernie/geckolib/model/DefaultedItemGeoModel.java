// Stand-in for GeckoLib, written from this mod's calls.
package software.bernie.geckolib.model;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoItem;

/** An item's GeckoLib model, named by one id from which its model, texture and animation files follow. */
public class DefaultedItemGeoModel<T extends GeoItem> {
    private final class_2960 assetId;

    /**
     * Unlike GeckoLib's, no model or animation id here.
     */
    public DefaultedItemGeoModel(class_2960 assetId) {
        this.assetId = assetId;
    }

    /** Texture: textures/item/PATH.png. */
    public class_2960 getTextureResource() {
        return class_2960.method_60655(assetId.method_12836(), "textures/item/" + assetId.method_12832() + ".png");
    }
}
