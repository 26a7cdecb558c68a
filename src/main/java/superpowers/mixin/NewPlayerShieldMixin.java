package superpowers.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import superpowers.DifficultyScaler;

/**
 * Hooks the return of a living entity's damage-amount calculation so the
 * amount a server player is about to take gets run through DifficultyScaler.
 *
 * Placed at RETURN so the scaler sees the amount vanilla has already
 * computed, and its reduction is applied on top of that result.
 */
@Mixin(class_1309.class)
public abstract class NewPlayerShieldMixin {

    @Inject(method = "method_6036", at = @At("RETURN"), cancellable = true)
    private void superpowers$newPlayerShield(
        class_1282 source, float amount,
        CallbackInfoReturnable<Float> cir
    ) {
        // Only class_3222 instances are passed to the scaler. Every other entity keeps the vanilla
        // amount.
        if (!((Object) this instanceof class_3222 player)) return;
        float in = cir.getReturnValueF();
        float out = DifficultyScaler.softenForNewPlayer(player, source, in);
        // The return value is replaced only when the scaler changed the amount.
        if (out != in) cir.setReturnValue(out);
    }
}
