// Stand-in for Minecraft 1.21 (item renderer), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

/**
 * Draws item stacks: applies the model's display transform and runs the item's built-in renderer
 * when one is registered; nothing else is drawn. Stacks drawn are recorded.
 */
public class class_918 {
    private final Map<class_1792, class_1087> models = new HashMap<>();
    private final List<class_1799> rendered = new ArrayList<>();

    /** Draws a stack for a display context. */
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        class_1087 model = this.getModel(stack, world, seed);
        this.method_23179(stack, mode, false, matrices, vertexConsumers, light, overlay, model);
    }

    /** Draws a stack with its model. */
    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
                             class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        matrices.method_22903();
        model.method_4709().method_3503(mode).method_23075(leftHanded, matrices);
        matrices.method_46416(-0.5F, -0.5F, -0.5F);
        // Only a Fabric built-in renderer draws anything here; the game's renderer also draws the
        // baked model's quads.
        BuiltinItemRendererRegistry.DynamicItemRenderer builtin = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (builtin != null) {
            builtin.render(stack, mode, matrices, vertexConsumers, light, overlay);
        }
        matrices.method_22909();
        rendered.add(stack);
    }

    /** The model of the stack's item (one per item, with no display transforms). */
    public class_1087 getModel(class_1799 stack, class_1937 world, int seed) {
        return models.computeIfAbsent(stack.method_7909(), item -> class_1087.of(ModelTransformation.NONE));
    }

    /** Stacks drawn so far, in order. */
    public List<class_1799> rendered() {
        return Collections.unmodifiableList(rendered);
    }

    /** The consumer for an item layer (glint is not drawn, so it is the layer's own consumer). */
    public static class_4588 method_29711(class_4597 provider, class_1921 layer, boolean solid, boolean glint) {
        // Ignores solid and glint; the game's version adds a glint consumer when glint is true.
        return provider.getBuffer(layer);
    }
}
