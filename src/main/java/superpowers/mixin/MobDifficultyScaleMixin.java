package superpowers.mixin;

import net.minecraft.class_1266;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_1569;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import superpowers.DifficultyScaler;

/**
 * Level-scaling: hostile mobs spawned for certain reasons are scaled to the
 * power of nearby players — see DifficultyScaler. Runs at the end of the
 * mob's initialization.
 */
@Mixin(class_1308.class)
public abstract class MobDifficultyScaleMixin {

    @Inject(method = "method_5943", at = @At("RETURN"))
    private void superpowers$scaleToPartyPowers(class_5425 world, class_1266 difficulty,
            class_3730 spawnReason, class_1315 entityData,
            CallbackInfoReturnable<class_1315> cir) {
        // This uses class_1569, unlike the class_1588 checks in the Champion mixins.
        if (!((Object) this instanceof class_1569))
            return; // only hostile monsters are scaled
        if (!(world instanceof class_3218 serverWorld))
            return;
        // Same four reasons as the Nexus suppression. Spawns cancelled there at HEAD never reach
        // this RETURN hook, and bodyguards initialised with field_16462 are not scaled.
        if (spawnReason != class_3730.field_16459
                && spawnReason != class_3730.field_16469
                && spawnReason != class_3730.field_16472
                && spawnReason != class_3730.field_16527) {
            return;
        }
        DifficultyScaler.scaleToNearbyPower((class_1308) (Object) this, serverWorld);
    }
}
