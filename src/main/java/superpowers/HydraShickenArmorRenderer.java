/*
 * Supplies GeckoLib with the armor model named by the superpowers_mod:armor/hydra_shicken_armor
 * resource id; DefaultedItemGeoModel derives the geometry, texture and animation paths from that
 * id.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

/** Client-only GeckoLib model for the Hydra Shicken armor set. */
@Environment(EnvType.CLIENT)
public class HydraShickenArmorRenderer extends GeoArmorRenderer<HydraShickenArmorItem> {
    public HydraShickenArmorRenderer() {
        super(new DefaultedItemGeoModel<>(
                class_2960.method_60655("superpowers_mod", "armor/hydra_shicken_armor")));
    }
}
