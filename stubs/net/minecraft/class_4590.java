// Stand-in for Minecraft 1.21 (affine transformation), written from this mod's calls.
package net.minecraft;

import org.joml.Matrix4f;

/** A transform held as a matrix. */
public final class class_4590 {
    private final Matrix4f matrix;

    public class_4590(Matrix4f matrix) {
        this.matrix = matrix == null ? new Matrix4f() : new Matrix4f(matrix);
    }

    @Override
    public String toString() {
        return "class_4590" + matrix;
    }
}
