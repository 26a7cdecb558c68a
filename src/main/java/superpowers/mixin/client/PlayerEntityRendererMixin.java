package superpowers.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import superpowers.MorphManager;
import superpowers.PowerData;
import superpowers.SuperpowersMod;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {

    /**
     * Cancelling at HEAD replaces the player render with the morph entity. Every early return, and
     * the catch, leaves the normal player render in place.
     */
    @Inject(method = "method_4215", at = @At("HEAD"), cancellable = true)
    public void onRender(
            class_742 player,
            float f, float g,
            class_4587 matrixStack,
            class_4597 vertexConsumerProvider,
            int i,
            CallbackInfo ci
    ) {
        PowerData data = player.getAttached(SuperpowersMod.POWER_DATA);
        if (data == null) return;

        // Morph rendering only fires for Druids.
        if (!data.unlockedPowers.contains("druid")) return;
        // A null or empty scannedDNA means there is no morph to look up.
        if (!data.isMorphed || data.scannedDNA == null || data.scannedDNA.isEmpty()) return;

        class_1309 puppet = MorphManager.getMorphEntity(data.scannedDNA, player.method_37908());
        if (puppet == null) return;

        boolean pushed = false;
        try {
            // Align morph rotation and animation state with player
            puppet.field_5982 = player.field_5982;
            puppet.method_36456(player.method_36454());
            puppet.field_6004 = player.field_6004;
            puppet.method_36457(player.method_36455());
            puppet.field_6220 = player.field_6220;
            puppet.field_6283 = player.field_6283;
            puppet.field_6259 = player.field_6259;
            puppet.field_6241 = player.field_6241;
            puppet.field_6252 = player.field_6252;
            puppet.field_6279 = player.field_6279;
            puppet.field_6251 = player.field_6251;
            puppet.field_6229 = player.field_6229;

            var pLimb = ((LimbAnimatorAccessor) player.field_42108);
            var qLimb = ((LimbAnimatorAccessor) puppet.field_42108);
            qLimb.setPos(pLimb.getPos());
            // The limb position is copied raw, but the speed comes from method_48566() rather than
            // field_42110.
            qLimb.setSpeed(player.field_42108.method_48566());

            // Strip the puppet's armor and held items so the morph mob renders bare.
            puppet.method_5661().forEach(stack -> stack.method_7939(0));

            puppet.method_5673(class_1304.field_6173, class_1799.field_8037);
            puppet.method_5673(class_1304.field_6171, class_1799.field_8037);

            // --- ENDER DRAGON ORIENTATION --- //
            // Rotate the dragon by the player's interpolated body yaw and pitch.
            boolean isDragon = puppet instanceof class_1510;

            // The push here must be matched by the pop after rendering, or by the pop in the catch
            // if rendering fails.
            if (isDragon) {
                matrixStack.method_22903();
                pushed = true;

                // Uses the render delta g. For example, g = 0.5 with field_6220 = 10 and
                // field_6283 = 30 gives 20.
                float lerpYaw = class_3532.method_16439(g, player.field_6220, player.field_6283);
                float lerpPitch = class_3532.method_16439(g, player.field_6004, player.method_36455());

                // The yaw turn is 180 minus lerpYaw, so 0 gives 180 and 90 gives 90. The later
                // translate of -1 acts along the rotated axes.
                matrixStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - lerpYaw));
                matrixStack.method_22907(class_7833.field_40714.rotationDegrees(lerpPitch));
                matrixStack.method_22904(0.0, -1.0, 0.0);
            }
            // Render the puppet at world origin — player has already been
            // translated into place by the outer render call.
            class_310.method_1551()
                    .method_1561()
                    .method_3954(puppet,
                            0.0D, 0.0D, 0.0D,
                            f, g,
                            matrixStack,
                            vertexConsumerProvider,
                            i);

            if (isDragon) {
                matrixStack.method_22909();
                pushed = false;
            }

            // Cancelling happens only after a successful render. If method_3954 throws, ci stays
            // uncancelled and the player model still draws.
            ci.cancel();

        } catch (Exception e) {
            if (pushed) {
                matrixStack.method_22909();
            }
            // Never let a failed morph render crash the player render loop.
            System.err.println("[Superpowers] Druid morph render failed for '" + data.scannedDNA + "': " + e);
        }
    }
}
