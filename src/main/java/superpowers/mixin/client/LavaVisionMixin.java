/*
 * After class_758.method_3211 finishes, sets the shader fog range to 0 through 50 when the
 * camera's method_19334 is class_5636.field_27885 and its method_19331 entity is a class_1309 with
 * class_1294.field_5918. In every other case the fog chosen by the original method stays.
 */
package superpowers.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class LavaVisionMixin {

    /**
     * TAIL placement means these calls override whatever fog start and end the original method
     * just applied.
     */
    @Inject(method = "method_3211", at = @At("TAIL"))
    private static void superpowers_clearLavaFog(
            class_4184 camera,
            class_758.class_4596 fogType,
            float distance,
            boolean thick,
            float tickDelta,
            CallbackInfo ci
    ) {
        // Only interfere with fog if submerged in Lava
        if (camera.method_19334() == class_5636.field_27885) {
            // A null or non-class_1309 entity fails the instanceof test and leaves fog untouched.
            class_1297 entity = camera.method_19331();

            // Check if the entity has Fire Resistance
            if (entity instanceof class_1309 living && living.method_6059(class_1294.field_5918)) {

                // Override the fog distances to make lava transparent
                RenderSystem.setShaderFogStart(0f);
                RenderSystem.setShaderFogEnd(50f);
            }
        }
    }
}
