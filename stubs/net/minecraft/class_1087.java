// Stand-in for Minecraft 1.21 (baked model), written from this mod's calls.
package net.minecraft;

/** A model ready to draw; here it carries only its display transforms. */
public interface class_1087 {
    /** The model's display transforms. */
    ModelTransformation method_4709();

    /** A model with the given transforms and nothing to draw. */
    static class_1087 of(ModelTransformation transformation) {
        return () -> transformation;
    }
}
