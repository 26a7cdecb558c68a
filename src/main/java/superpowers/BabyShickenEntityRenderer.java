/*
 * A client renderer that draws BabyShickenModel from the baby_shicken layer with the baby_shicken
 * texture, scaled to half size. The four final overrides cast the generic entity to class_1308 and
 * pass it to the parent's class_1308-typed methods.
 */
package superpowers;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class BabyShickenEntityRenderer extends class_927<BabyShickenEntity, BabyShickenModel> {
    /**
     * The constructor looks up the model part with this layer id (mod namespace, part name main).
     */
    public static final class_5601 BABY_SHICKEN_LAYER = new class_5601(class_2960.method_60655("superpowers_mod", "baby_shicken"), "main");

    public BabyShickenEntityRenderer(class_5617.class_5618 context) {
        super(context, new BabyShickenModel(context.method_32167(BABY_SHICKEN_LAYER)), 0.15f);
    }

    @Override
    public class_2960 method_3931(BabyShickenEntity entity) {
        return class_2960.method_60655("superpowers_mod", "textures/entity/baby_shicken.png");
    }

    @Override
    protected void method_4042(BabyShickenEntity entity, class_4587 matrices, float amount) {
        // Scales every axis by 0.5 before the parent's transform, halving the drawn size.
        matrices.method_22905(0.5f, 0.5f, 0.5f);
        super.method_4042(entity, matrices, amount);
    }

    /**
     * All four casts throw ClassCastException for an entity that is not a class_1308.
     */
    @Override
    protected float method_55832(class_1309 entity) {
        return super.method_55833((class_1308) entity);
    }

    @Override
    protected boolean method_4055(class_1309 entity) {
        return super.method_4071((class_1308) entity);
    }

    @Override
    protected float method_55831(class_1297 entity) {
        return super.method_55833((class_1308) entity);
    }

    @Override
    protected boolean method_3921(class_1297 entity) {
        return super.method_4071((class_1308) entity);
    }
}
