// Stand-in for Minecraft 1.21 (biped model), written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A humanoid model: head, body, arms and legs under a root. */
public class class_572<T extends class_1309> extends class_583<T> {
    /** The body part. */
    public final class_630 field_3391;
    protected final class_630 root;

    /** The root must have a "body" child. */
    public class_572(class_630 root) {
        this.root = root;
        // Only body must exist here; Minecraft's biped also needs head, hat, arms and legs.
        this.field_3391 = root.method_32086("body");
    }

    /** A root with empty head, body, arm and leg parts (the stand-in knows no vanilla geometry). */
    public static class_630 plainBipedRoot() {
        Map<String, class_630> parts = new LinkedHashMap<>();
        for (String name : new String[]{"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) {
            parts.put(name, new class_630(List.of(), Map.of()));
        }
        return new class_630(List.of(), parts);
    }

    /** Turns the head to the given yaw and pitch (degrees), when the model has a head. */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Only the head turns; Minecraft's biped also swings arms and legs.
        if (root.hasChild("head")) {
            class_630 head = root.method_32086("head");
            head.field_3675 = headYaw * ((float) Math.PI / 180F);
            head.field_3654 = headPitch * ((float) Math.PI / 180F);
        }
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.render(matrices, vertices, light, overlay, color);
    }

    public class_630 root() {
        return root;
    }
}
