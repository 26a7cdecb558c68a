// Stand-in for Minecraft 1.21 (render layers), written from this mod's calls.
package net.minecraft;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/** A render layer: a name and, for textured layers, the texture it samples. */
public class class_1921 {
    private static final class_1921 SOLID = new class_1921("solid", null);
    private static final class_1921 CUTOUT = new class_1921("cutout", null);
    private static final class_1921 TRANSLUCENT = new class_1921("translucent", null);
    private static final class_1921 LINES = new class_1921("lines", null);
    private static final Map<class_2960, class_1921> TEXTURED = new ConcurrentHashMap<>();

    private final String name;
    private final class_2960 texture;

    /**
     * Holds only a name and a texture, without the vertex format and draw state that the game's
     * layers carry.
     */
    protected class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    /** The solid block layer (blocks not put in BlockRenderLayerMap). */
    public static class_1921 solid() {
        return SOLID;
    }

    /** The cutout block layer. */
    public static class_1921 method_23581() {
        return CUTOUT;
    }

    /** The translucent block layer. */
    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    /** The line layer (outlines). */
    public static class_1921 method_23594() {
        return LINES;
    }

    /** A translucent entity layer drawing the given texture; one layer per texture. */
    public static class_1921 method_23580(class_2960 texture) {
        return TEXTURED.computeIfAbsent(texture, t -> new class_1921("entity_translucent", t));
    }

    /** A solid entity layer drawing the given texture (used by models). */
    public static class_1921 entitySolid(class_2960 texture) {
        // Makes a new object on each call, equal to the others by name and texture; the game
        // caches this layer per texture.
        return new class_1921("entity_solid", texture);
    }

    public String name() {
        return name;
    }

    /** The texture, or null for untextured layers. */
    public class_2960 texture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof class_1921 other)) return false;
        return name.equals(other.name) && Objects.equals(texture, other.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "(" + texture + ")";
    }
}
