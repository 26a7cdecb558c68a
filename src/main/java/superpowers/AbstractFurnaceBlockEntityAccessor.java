/*
 * Mixin accessor: casting an instance of the target class to this interface lets
 * getPropertyDelegate read its field_17374.
 */
package superpowers;

import net.minecraft.class_2609;
import net.minecraft.class_3913;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2609.class)
public interface AbstractFurnaceBlockEntityAccessor {
    @Accessor("field_17374")
    class_3913 getPropertyDelegate();
}
