// Stand-in for Minecraft 1.21 (model part data), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A part being declared: its boxes, transform and named children. */
public final class class_5610 {
    private final class_5606 builder;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    public class_5610(class_5606 builder, class_5603 transform) {
        this.builder = builder;
        this.transform = transform;
    }

    /** Adds (or replaces) a child part and returns it. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 child = new class_5610(builder, transform);
        // A replaced child's own children are lost; Minecraft copies them onto the new child.
        children.put(name, child);
        return child;
    }

    /** Builds the model part tree for a texture of the given size. */
    public class_630 createPart(int textureWidth, int textureHeight) {
        List<class_630.Cuboid> cuboids = new ArrayList<>();
        for (class_5606.Box box : builder.boxes()) cuboids.add(box.bake(textureWidth, textureHeight));
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, data) -> parts.put(name, data.createPart(textureWidth, textureHeight)));
        class_630 part = new class_630(cuboids, parts);
        part.setTransform(transform);
        return part;
    }
}
