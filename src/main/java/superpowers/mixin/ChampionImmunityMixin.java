/*
 * Two HEAD injections on class_1309 change how Champions take effects and damage. method_6049
 * answers false for any entity tagged superpower_champion, before the original body runs.
 * method_5643 is intercepted for entities tagged champion_warded, which ChampionTickMixin adds
 * while a player kites the mob. For those, projectile-tagged damage is either refused or re-sent
 * at a scaled amount. A per-thread flag lets that nested call fall through to the vanilla body.
 */
package superpowers.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import superpowers.SuperpowersConfig;

@Mixin(class_1309.class)
public abstract class ChampionImmunityMixin {

    @Inject(method = "method_6049", at = @At("HEAD"), cancellable = true)
    private void makeChampionsImmune(class_1293 effect, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity.method_5752().contains("superpower_champion")) {
            // Setting a return value on a cancellable callback skips the original method, so
            // method_6049 reports false for every class_1293 offered to a Champion.
            cir.setReturnValue(false);
        }
    }

    // =========================================================================
    // Warded defense — a kiting Champion takes scaled-down projectile damage.
    // Projectile damage only: melee damage is left unchanged.
    // =========================================================================
    @Unique
    private static final ThreadLocal<Boolean> superpowers$warding = ThreadLocal.withInitial(() -> Boolean.FALSE);

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void superpowers$wardProjectiles(class_1282 source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        if (superpowers$warding.get())
            return; // re-entry guard for our own scaled call
        class_1309 self = (class_1309) (Object) this;
        if (!self.method_5752().contains("champion_warded"))
            return;
        // Only sources in the field_42247 tag are scaled; everything else reaches the original
        // method at full amount.
        if (!source.method_48789(class_8103.field_42247))
            return; // not projectile
        float mult = SuperpowersConfig.INSTANCE.championProjectileWardMult;
        // A multiplier of zero or below means full immunity, while 0.5 turns a hit of 10 into a
        // nested call with 5.
        if (mult <= 0f) {
            // Fully warded vs projectiles: no hurt, no knockback.
            cir.setReturnValue(false);
            return;
        }
        // The flag must be set before calling method_5643 again on the same entity, or this hook
        // would catch its own call and recurse without end. The finally block clears it even if
        // the nested call throws, so later hits are still warded.
        superpowers$warding.set(true);
        try {
            cir.setReturnValue(self.method_5643(source, amount * mult));
        } finally {
            superpowers$warding.set(false);
        }
    }
}
