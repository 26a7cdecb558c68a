// Stand-in for Minecraft 1.21 (matrix stack), written from this mod's calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A push/pop stack of transforms; the top entry holds the current position and normal matrices. */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    /** Translate. */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** Translate. */
    public void method_46416(float x, float y, float z) {
        stack.getLast().positionMatrix.translate(x, y, z);
    }

    /** Scale; the normal matrix takes the inverse scale so normals keep their direction. */
    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.getLast();
        top.positionMatrix.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) top.normalMatrix.scale(-1f);
            return;
        }
        float ix = 1f / x, iy = 1f / y, iz = 1f / z;
        float n = (float) Math.cbrt(Math.abs(ix * iy * iz));
        top.normalMatrix.scale(n * ix, n * iy, n * iz);
    }

    /** Multiply by a rotation. */
    public void method_22907(Quaternionf rotation) {
        class_4665 top = stack.getLast();
        top.positionMatrix.rotate(rotation);
        top.normalMatrix.rotate(rotation);
    }

    /** Push a copy of the current entry. */
    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.positionMatrix), new Matrix3f(top.normalMatrix)));
    }

    /** Pop the current entry. */
    public void method_22909() {
        // This stub throws when only the base entry is left; the game's pop removes the last entry
        // without checking.
        if (stack.size() <= 1) {
            throw new IllegalStateException("matrix stack underflow: pop without a matching push");
        }
        stack.removeLast();
    }

    /** The current entry. */
    public class_4665 method_23760() {
        return stack.getLast();
    }

    /** One entry of the stack: a position matrix and a normal matrix. */
    public static final class class_4665 {
        final Matrix4f positionMatrix;
        final Matrix3f normalMatrix;

        class_4665(Matrix4f positionMatrix, Matrix3f normalMatrix) {
            this.positionMatrix = positionMatrix;
            this.normalMatrix = normalMatrix;
        }

        /** The position matrix. */
        public Matrix4f method_23761() {
            return positionMatrix;
        }
    }
}
