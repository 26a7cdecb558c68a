// Stand-in for Minecraft 1.21 (armour feature renderer), written for this mod's GeckoLib armour.
package net.minecraft;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * Draws the armour a living entity wears, chest, feet, legs then head: a piece whose item gives a GeckoLib
 * armour renderer (through its GeoRenderProvider) is drawn with that renderer and its model's texture, any other
 * piece with the plain armour model and a texture named after the item. The models hold no geometry.
 */
public class ArmorFeature<T extends class_1309, M extends class_572<T>> extends class_3887<T, M> {
    private static final class_1304[] SLOTS = {class_1304.field_6174, class_1304.field_6166, class_1304.field_6172, class_1304.field_6169};
    private final class_572<T> plainModel = new class_572<>(class_572.plainBipedRoot());

    public ArmorFeature(class_3883<T, M> context) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance,
                            float tickDelta, float animationProgress, float headYaw, float headPitch) {
        for (class_1304 slot : SLOTS) {
            class_1799 stack = entity.method_6118(slot);
            if (!(stack.method_7909() instanceof class_1738)) continue;
            class_572<?> model = GeoRenderProvider.of(stack).getGeoArmorRenderer(entity, stack, slot, method_17165());
            class_2960 texture;
            if (model instanceof GeoArmorRenderer<?> geo) {
                texture = geo.getGeoModel().getTextureResource();
            } else {
                model = plainModel;
                class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                // Minecraft 1.21 names armour textures after the armour material's layers, not the
                // item id, and also draws trims, dye colour and glint, none of which this stub
                // does.
                texture = class_2960.method_60655(id.method_12836(), "textures/models/armor/" + id.method_12832() + ".png");
            }
            model.method_2828(matrices, vertexConsumers.getBuffer(model.method_23500(texture)), light, class_4608.field_21444, -1);
        }
    }
}
