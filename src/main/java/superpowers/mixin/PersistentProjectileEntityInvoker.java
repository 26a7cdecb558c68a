/*
 * Exposes class_1665's method_7445 as the callable superpowers$asItemStack on a cast instance.
 */
package superpowers.mixin;

import net.minecraft.class_1665;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1665.class)
public interface PersistentProjectileEntityInvoker {
    @Invoker("method_7445")
    class_1799 superpowers$asItemStack();
}
