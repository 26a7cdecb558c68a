/*
 * Forces class_1297.method_5809 to return false on the client for a class_1657 with the
 * class_1294.field_5918 effect, an unlocked and not passive-disabled "fire" or "dragon" power, or
 * a morph whose scannedDNA is one of six listed ids. Any other entity, or a player matching none
 * of these, keeps the vanilla result.
 */
package superpowers.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import superpowers.PowerData;
import superpowers.SuperpowersMod;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class ClientFireMixin {

    // Injecting the check which controls the visual fire overlay
    @Inject(method = "method_5809", at = @At("HEAD"), cancellable = true)
    private void superpowers_hideAllVisualFire(CallbackInfoReturnable<Boolean> cir) {
        if ((Object)this instanceof class_1657 player) {

            // 1. Fire Resistance Check
            if (player.method_6059(class_1294.field_5918)) {
                // The effect check needs no PowerData, so it applies even when the attachment is
                // absent.
                cir.setReturnValue(false);
                return;
            }

            // Any exception while reading the attachment is swallowed, leaving the vanilla return
            // value in place.
            try {
                PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
                if (data != null) {
                    // 2. Check if they have a FIRE Power
                    boolean hasFirePower = (data.unlockedPowers.contains("fire") && !data.disabledPassives.contains("fire")) ||
                            (data.unlockedPowers.contains("dragon") && !data.disabledPassives.contains("dragon"));

                    // 3. Check if they have a FIRE Morph
                    boolean isFireMorph = false;
                    // DNA is compared by exact string, e.g. "blaze" matches but "minecraft:blaze"
                    // does not.
                    if (data.isMorphed && data.scannedDNA != null) {
                        String dna = data.scannedDNA;
                        isFireMorph = dna.equals("blaze") ||
                                dna.equals("ghast") ||
                                dna.equals("magma_cube") ||
                                dna.equals("strider") ||
                                dna.equals("wither") ||
                                dna.equals("frog");
                    }

                    // Without a match no return value is set and the original method runs
                    // normally.
                    if (hasFirePower || isFireMorph) {
                        cir.setReturnValue(false);
                    }
                }
            } catch (Exception ignored) {}
        }
    }
}
