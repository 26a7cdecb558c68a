// Stand-in for GeckoLib, written from this mod's calls.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_572;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.DefaultedItemGeoModel;

/**
 * Draws GeckoLib armor in place of the biped armor model. Before each use it is prepared with
 * the entity, stack, slot and original model; nothing is drawn.
 */
public class GeoArmorRenderer<T extends class_1792 & GeoItem> extends class_572<class_1309> {
    private final DefaultedItemGeoModel<T> model;
    private class_1297 currentEntity;
    private class_1799 currentStack;
    private class_1304 currentSlot;
    private class_572<?> baseModel;

    public GeoArmorRenderer(DefaultedItemGeoModel<T> model) {
        super(class_572.plainBipedRoot());
        this.model = model;
    }

    /** Sets what the next draw is for. */
    public void prepForRender(class_1297 entity, class_1799 stack, class_1304 slot, class_572<?> baseModel) {
        this.currentEntity = entity;
        this.currentStack = stack;
        this.currentSlot = slot;
        this.baseModel = baseModel;
    }

    public DefaultedItemGeoModel<T> getGeoModel() {
        return model;
    }
}
