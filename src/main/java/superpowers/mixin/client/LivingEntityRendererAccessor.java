/*
 * Exposes class_922.method_4046 as callAddFeature, letting constructor mixins register extra
 * class_3887 layers.
 */
package superpowers.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3887;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public interface LivingEntityRendererAccessor {
    @Invoker("method_4046")
    boolean callAddFeature(class_3887<?, ?> feature);
}
