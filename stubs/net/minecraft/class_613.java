// Stand-in for Minecraft 1.21 (trident model), written from this mod's calls.
package net.minecraft;

/** The trident model: one root part. */
public class class_613 {
    private final class_630 root;

    public class_613(class_630 root) {
        this.root = root;
    }

    /** The entity-solid layer for the texture. */
    public class_1921 method_23500(class_2960 texture) {
        return class_1921.entitySolid(texture);
    }

    /** Draws the model (nothing is drawn; the part transforms are applied and undone). */
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.render(matrices, vertices, light, overlay, color);
    }

    public class_630 root() {
        return root;
    }
}
