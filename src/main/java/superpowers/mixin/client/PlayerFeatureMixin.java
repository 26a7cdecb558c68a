/*
 * Same registration as the class_877 mixin, applied to class_1007: when its constructor returns, a
 * SpectralMantleFeatureRenderer wrapping this renderer is added through
 * LivingEntityRendererAccessor and a console line is printed.
 */
package superpowers.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_3883;
import net.minecraft.class_5617;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import superpowers.SpectralMantleFeatureRenderer;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerFeatureMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void addSpectralMantle(class_5617.class_5618 ctx, boolean slim, CallbackInfo ci) {
        System.out.println("[Superpowers] Registering SpectralMantleFeatureRenderer to Player");
        LivingEntityRendererAccessor accessor = (LivingEntityRendererAccessor) (Object) this;
        accessor.callAddFeature(new SpectralMantleFeatureRenderer<>((class_3883) (Object) this));
    }
}
