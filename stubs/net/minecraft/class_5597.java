// Stand-in for Minecraft 1.21 (single-part entity model), written from this mod's calls.
package net.minecraft;

/** An entity model whose parts all hang under one root part. */
public abstract class class_5597<E extends class_1297> extends class_583<E> {
    protected class_5597() {}

    /** The root part. */
    public abstract class_630 method_32008();

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        method_32008().render(matrices, vertices, light, overlay, color);
    }
}
