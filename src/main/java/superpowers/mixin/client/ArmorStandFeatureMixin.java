/*
 * When a class_877 constructor returns, adds a SpectralMantleFeatureRenderer wrapping this
 * renderer through the LivingEntityRendererAccessor invoker, printing one console line per
 * construction.
 */
package superpowers.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3883;
import net.minecraft.class_5617;
import net.minecraft.class_877;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import superpowers.SpectralMantleFeatureRenderer;

@Environment(EnvType.CLIENT)
@Mixin(class_877.class)
public abstract class ArmorStandFeatureMixin {

    @Inject(method = "<init>", at = @At("RETURN"))
    private void addSpectralMantle(class_5617.class_5618 ctx, CallbackInfo ci) {
        System.out.println("[Superpowers] Registering SpectralMantleFeatureRenderer to Armor Stand");
        // Casting through Object lets the compiler accept casts to types this mixin class does not
        // declare; at runtime this is the class_877 instance.
        LivingEntityRendererAccessor accessor = (LivingEntityRendererAccessor) (Object) this;
        accessor.callAddFeature(new SpectralMantleFeatureRenderer<>((class_3883) (Object) this));
    }
}
