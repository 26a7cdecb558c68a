/*
 * Draws the launchpad's disguise block state over the block each frame, but only while a camo
 * state is set and RenderCull does not skip the interior.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class LaunchpadBlockEntityRenderer implements class_827<LaunchpadBlockEntity> {

    public LaunchpadBlockEntityRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(LaunchpadBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (RenderCull.skipInteriorRender(entity.method_11016())) {
            return;
        }
if (entity.getCamoState() != null) {
            matrices.method_22903();
            // Slightly enlarge the camo block to prevent Z-fighting
            matrices.method_22904(-0.005, -0.005, -0.005);
            // Example: the 1.01 scale after the -0.005 shift makes the copy span -0.005 to 1.005
            // on each axis, 0.005 past every face.
            matrices.method_22905(1.01f, 1.01f, 1.01f); 

            // The state is drawn through the client's block renderer using the block entity's own
            // light and overlay values.
            class_310.method_1551().method_1541().method_3353(
                    entity.getCamoState(),
                    matrices,
                    vertexConsumers,
                    light,
                    overlay
            );

            matrices.method_22909();
        }
    }
}
