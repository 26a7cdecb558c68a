// Stand-in for Minecraft 1.21 (client DrawContext), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records what is drawn instead of drawing it: fills, borders, text (with position and colour),
 * items, textures by id, tooltips, entities and buttons, in draw order. The launcher prints
 * {@link #ops()} to show what a screen or the HUD shows. Coordinates are where they land on the
 * screen: the matrix stack's translation and scale are applied to the corners the caller passed.
 */
public class class_332 {

    /** One recorded draw call. */
    public static final class Op {
        public final String kind;   // fill, border, text, item, item_overlay, texture, tooltip, entity, button, slot, scissor, end_scissor
        public final int x, y, x2, y2, color;
        public final String text;   // as drawn, formatting codes included (empty when none)
        public final class_1799 item;
        public final class_2960 texture;
        public final Object extra;  // the entity for "entity", the widget for "button"

        public Op(String kind, int x, int y, int x2, int y2, int color, String text, class_1799 item, class_2960 texture, Object extra) {
            this.kind = kind; this.x = x; this.y = y; this.x2 = x2; this.y2 = y2; this.color = color;
            this.text = text == null ? "" : text; this.item = item; this.texture = texture; this.extra = extra;
        }

        /** The text without formatting codes. */
        public String plainText() { return class_327.strip(text); }

        @Override
        public String toString() {
            switch (kind) {
                case "text": return "text (" + x + "," + y + ") \"" + plainText() + "\"";
                case "tooltip": return "tooltip (" + x + "," + y + ") \"" + plainText().replace("\n", " | ") + "\"";
                case "item": case "item_overlay": case "slot":
                    return kind + " (" + x + "," + y + ") " + item + (text.isEmpty() ? "" : " " + plainText());
                case "texture": return "texture (" + x + "," + y + " " + (x2 - x) + "x" + (y2 - y) + ") " + texture;
                case "button": return "button (" + x + "," + y + " " + (x2 - x) + "x" + (y2 - y) + ") [" + plainText() + "]" + (color == 0 ? " (inactive)" : "");
                case "entity": return "entity (" + x + "," + y + ") " + extra;
                default: return kind + " (" + x + "," + y + ")-(" + x2 + "," + y2 + ") #" + String.format("%08X", color);
            }
        }
    }

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final List<Op> ops = new ArrayList<>() {
        @Override public boolean add(Op op) { return super.add(onScreen(op)); }
    };

    /** The op with its corners moved by the current position matrix. */
    private Op onScreen(Op op) {
        org.joml.Matrix4f m = matrices.method_23760().method_23761();
        if ((m.properties() & org.joml.Matrix4fc.PROPERTY_IDENTITY) != 0 || op.kind.equals("slot")) return op;
        org.joml.Vector3f a = m.transformPosition(op.x, op.y, 0, new org.joml.Vector3f());
        org.joml.Vector3f b = m.transformPosition(op.x2, op.y2, 0, new org.joml.Vector3f());
        return new Op(op.kind, Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), op.color, op.text, op.item, op.texture, op.extra);
    }

    public class_332(class_310 client) { this.client = client; }

    // ---- reading what was drawn ----

    public List<Op> ops() { return Collections.unmodifiableList(ops); }

    /** Adds a recorded op (used by widgets and screens that draw themselves). */
    public void record(Op op) { ops.add(op); }

    private int text(String s, int x, int y, int color) {
        ops.add(new Op("text", x, y, x + class_327.visibleLength(s) * class_327.CHAR_WIDTH, y + class_327.FONT_HEIGHT, color, s, null, null, null));
        return x + class_327.visibleLength(s) * class_327.CHAR_WIDTH;
    }

    private static String str(class_2561 t) { return t == null ? "" : t.getString(); }

    // ---- matrices ----

    public class_4587 method_51448() { return matrices; }

    // ---- shapes ----

    /** Fills the rectangle (x1,y1)-(x2,y2). */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        ops.add(new Op("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, null, null, null, null));
    }

    /** Draws a 1-pixel border around the rectangle at (x,y) of the given size. */
    public void method_49601(int x, int y, int width, int height, int color) {
        ops.add(new Op("border", x, y, x + width, y + height, color, null, null, null, null));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        // This stub only records the area, whereas Minecraft pushes it on a scissor stack,
        // intersects it with the enclosing area and clips later drawing to it.
        ops.add(new Op("scissor", x1, y1, x2, y2, 0, null, null, null, null));
    }

    public void method_44380() {
        ops.add(new Op("end_scissor", 0, 0, 0, 0, 0, null, null, null, null));
    }

    // ---- text ----

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored and never recorded, whereas Minecraft draws a darker copy of
        // the text under it when the flag is set.
        return text(text, x, y, color);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(str(text), x, y, color);
    }

    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return text(class_327.textOf(text), x, y, color);
    }

    /** Text with shadow. */
    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        return text(text, x, y, color);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return text(str(text), x, y, color);
    }

    /** Text centred on {@code centerX}, with shadow. */
    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        text(text, centerX - class_327.visibleLength(text) * class_327.CHAR_WIDTH / 2, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, str(text), centerX, y, color);
    }

    /** Text wrapped to {@code width}, one line under the other. */
    public void method_51440(class_327 renderer, class_2561 text, int x, int y, int width, int color) {
        class_327 r = renderer != null ? renderer : new class_327();
        for (String line : r.wrap(str(text), width)) {
            text(line, x, y, color);
            y += class_327.FONT_HEIGHT;
        }
    }

    // ---- tooltips ----

    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        StringBuilder b = new StringBuilder();
        for (class_2561 t : lines) {
            if (b.length() > 0) b.append('\n');
            b.append(str(t));
        }
        // This stub records the tooltip at the given point, whereas Minecraft offsets it from that
        // point and keeps it inside the screen.
        ops.add(new Op("tooltip", x, y, x, y, 0, b.toString(), null, null, null));
    }

    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        ops.add(new Op("tooltip", x, y, x, y, 0, str(text), null, null, null));
    }

    // ---- items ----

    public void method_51427(class_1799 stack, int x, int y) {
        ops.add(new Op("item", x, y, x + 16, y + 16, 0, null, stack, null, null));
    }

    /** The count / durability overlay drawn over an item. */
    public void method_51431(class_327 renderer, class_1799 stack, int x, int y) {
        ops.add(new Op("item_overlay", x, y, x + 16, y + 16, 0, null, stack, null, null));
    }

    // ---- textures ----

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The u, v and texture size arguments are ignored and only the screen rectangle and
        // texture id are kept, whereas Minecraft uses them to pick the part of the texture to
        // draw.
        ops.add(new Op("texture", x, y, x + width, y + height, 0, null, null, texture, null));
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        ops.add(new Op("texture", x, y, x + width, y + height, 0, null, null, texture, null));
    }

    // ---- entities (InventoryScreen.drawEntity records through this) ----

    public void recordEntity(int x1, int y1, int x2, int y2, Object entity) {
        ops.add(new Op("entity", x1, y1, x2, y2, 0, null, null, null, entity));
    }
}
