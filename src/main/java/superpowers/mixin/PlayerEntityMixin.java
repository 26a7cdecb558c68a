/*
 * At the head of class_1657.method_5773, keeps a player with at least one "speed" socket on top of
 * water while method_5624 is true and method_31549().field_7479 is false. Downward motion is
 * zeroed and the player is marked on the ground, while slow upward motion gets a small boost.
 */
package superpowers.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_2246;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import superpowers.SocketEffects;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
    // --- СПРИНТ ПО ПОВЕРХНОСТИ ВОДЫ ---
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void speedCore$surfaceSprint(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;

        if (player.method_5624() && !player.method_31549().field_7479) {
            // ЧЕРЕЗ СОКЕТ
            if (SocketEffects.getEquippedArmorSocketCount(player, "speed") > 0) {
                var feetPos = player.method_24515();
                // Water must be in the feet block or the block below it, and the block above the
                // feet must not be water, so a fully submerged player fails the test.
                boolean isAtWaterSurface = (player.method_37908().method_8320(feetPos).method_27852(class_2246.field_10382) || player.method_37908().method_8320(feetPos.method_10074()).method_27852(class_2246.field_10382))
                        && !player.method_37908().method_8320(feetPos.method_10084()).method_27852(class_2246.field_10382);

                if (isAtWaterSurface) {
                    var velocity = player.method_18798();
                    if (velocity.field_1351 <= 0.0) {
                        player.method_18800(velocity.field_1352, 0.0, velocity.field_1350);
                        player.method_24830(true);
                        player.field_6037 = true;
                    } else if (velocity.field_1351 < 0.5) {
                        // Upward speeds above 0 and below 0.5 gain 0.05 per call, e.g. 0.2 becomes
                        // 0.25; at 0.5 or more, velocity is left alone.
                        player.method_18800(velocity.field_1352, velocity.field_1351 + 0.05, velocity.field_1350);
                        player.field_6037 = true;
                    }
                }
            }
        }
    }
}
