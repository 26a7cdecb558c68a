/*
 * Overrides three fire-related queries on class_1297 for living entities that either have the
 * field_5918 effect or wear armour with at least one "fire" socket per
 * SocketEffects.getEquippedArmorSocketCount. method_5753 is forced true, while method_5809 and
 * method_5862 are forced false. Each hook runs at HEAD and skips the original body only when the
 * condition holds; otherwise the vanilla result stands. The same condition is written out in all
 * three hooks, so a change to it must be made in each.
 */
package superpowers.mixin;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import superpowers.SocketEffects;

@Mixin(class_1297.class)
public abstract class EntityMixin {

    @Inject(method = "method_5753", at = @At("HEAD"), cancellable = true)
    private void superpowers_isFireImmune(CallbackInfoReturnable<Boolean> cir) {
        // Non-living entities never match and keep the original result.
        if ((Object) this instanceof class_1309) {
            class_1309 living = (class_1309) (Object) this;
            if (living.method_6059(class_1294.field_5918) || SocketEffects.getEquippedArmorSocketCount(living, "fire") > 0) {
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "method_5809", at = @At("HEAD"), cancellable = true)
    private void superpowers_isOnFire(CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof class_1309) {
            class_1309 living = (class_1309) (Object) this;
            if (living.method_6059(class_1294.field_5918) || SocketEffects.getEquippedArmorSocketCount(living, "fire") > 0) {
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "method_5862", at = @At("HEAD"), cancellable = true)
    private void superpowers_doesRenderOnFire(CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof class_1309) {
            class_1309 living = (class_1309) (Object) this;
            if (living.method_6059(class_1294.field_5918) || SocketEffects.getEquippedArmorSocketCount(living, "fire") > 0) {
                cir.setReturnValue(false);
            }
        }
    }
}
