/*
 * Rewrites the target argument of class_1308.method_5980 at its head, replacing a class_1657 with
 * null under socket or head-item conditions so the call proceeds with no target. Checks run in a
 * fixed order: the config switch, the "ender" socket against class_1560, the "stealth" socket, the
 * boss exemption, then the class_1304.field_6169 item.
 */
package superpowers.mixin;

import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1560;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_7260;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import superpowers.SocketEffects;
import superpowers.SuperpowersConfig;
import superpowers.SuperpowersMod;

@Mixin(class_1308.class)
public abstract class MobEntityMixin {

    // Мобы не берут игрока в цель, пока он не атаковал их сам
    @ModifyVariable(method = "method_5980", at = @At("HEAD"), argsOnly = true)
    private class_1309 disguiseCheck(class_1309 target) {
        // With enableMobHeadDisguise off, the socket checks below are skipped as well, not just
        // the head check.
        if (!SuperpowersConfig.INSTANCE.enableMobHeadDisguise) return target;

        if (target instanceof class_1657 player) {
            class_1308 mob = (class_1308) (Object) this;

            // ENDER: эндермены игнорируют
            if (mob instanceof class_1560 && SocketEffects.getEquippedArmorSocketCount(player, "ender") > 0 && mob.method_6065() != player) {
                // Both socket checks stop returning null once mob.method_6065() is this player, so
                // that player remains a valid target.
                return null;
            }

            // Stealth сокет
            if (SocketEffects.getEquippedArmorSocketCount(player, "stealth") > 0 && mob.method_6065() != player) {
                return null; // Мобы игнорируют
            }

            // Боссов маскировка не обманывает
            if (!SuperpowersConfig.INSTANCE.allowBossDisguise && (mob instanceof class_7260 || mob instanceof class_1528 || mob instanceof class_1510)) {
                // The socket checks sit above this return, so the boss exemption only shields
                // against the head-item check.
                return target;
            }

            class_1799 headStack = player.method_6118(class_1304.field_6169);
            if (SuperpowersMod.isMatchingHead(mob, headStack)) {
                // A matching head hides the player unless mob.method_6065() already returns that
                // same player.
                if (mob.method_6065() == player) return target;
                return null;
            }
        }
        return target;
    }
}
