/*
 * Generates a getter and setter for class_8080.field_42111 and a setter for field_42110, so
 * callers can copy those values between instances.
 */
package superpowers.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_8080;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_8080.class)
public interface LimbAnimatorAccessor {
    @Accessor("field_42111")
    void setPos(float pos);

    @Accessor("field_42111")
    float getPos();

    @Accessor("field_42110")
    void setSpeed(float speed);
}
