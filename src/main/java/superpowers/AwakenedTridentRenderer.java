/*
 * A client-only dynamic item renderer that draws the trident model with the stock trident texture
 * for a stack. The model is built lazily on the first render and reused after that, and each call
 * wraps its transforms in a push/pop pair on the caller's matrix stack.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_613;
import net.minecraft.class_811;
import net.minecraft.class_918;

@Environment(EnvType.CLIENT)
public class AwakenedTridentRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/entity/trident.png");
    private class_613 model;

    @Override
    public void render(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Built once from the client's model parts on the first call; every later render reuses
        // this cached instance.
        if (this.model == null) {
            this.model = new class_613(class_310.method_1551().method_31974().method_32072(class_5602.field_27668));
        }

        // Pairs with the pop at the end so the axis flip below does not leak into the caller's
        // matrix stack.
        matrices.method_22903();

        // Flip the Y and Z axes
        matrices.method_22905(1.0f, -1.0f, -1.0f);

        // The buffer comes from the model's render layer for TEXTURE, with the stack's method_7958
        // result passed as the last argument.
        class_4588 vertexConsumer = class_918.method_29711(
                vertexConsumers, this.model.method_23500(TEXTURE), false, stack.method_7958());
        this.model.method_2828(matrices, vertexConsumer, light, overlay, -1);

        matrices.method_22909();
    }
}
