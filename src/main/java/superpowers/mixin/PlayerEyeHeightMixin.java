/*
 * Overrides class_1297.method_5751 for a class_1657 whose PowerData is morphed with a non-empty
 * scannedDNA, returning the value reported by MorphManager's entity for that DNA. Every other
 * entity, or a null morph entity, gets the vanilla result.
 */
package superpowers.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import superpowers.MorphManager;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

// TARGET: Entity (чтобы ловить вызов высоты глаз)
@Mixin(class_1297.class)
public abstract class PlayerEyeHeightMixin {

    @Inject(method = "method_5751", at = @At("HEAD"), cancellable = true)
    private void adjustMorphEyeHeight(CallbackInfoReturnable<Float> cir) {
        // Проверяем: это игрок?
        if ((Object) this instanceof class_1657 player) {

            PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);

            // The isEmpty guard keeps an empty DNA string from reaching getMorphEntity.
            if (data != null && data.isMorphed && data.scannedDNA != null && !data.scannedDNA.isEmpty()) {

                class_1309 puppet = MorphManager.getMorphEntity(data.scannedDNA, player.method_37908());

                if (puppet != null) {
                    // Setting the return value on a cancellable HEAD injection skips the vanilla
                    // body entirely.
                    cir.setReturnValue(puppet.method_5751());
                }
            }
        }
    }
}
