// Stand-in for Minecraft 1.21 (client text field widget), written from this mod's calls.
package net.minecraft;

/** A one-line text box: typed characters go to the end of the text, Backspace removes the last one. */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    /** The text. */
    public String method_1882() { return text; }

    /** Sets the text (cut to the maximum length). */
    public void method_1852(String text) {
        if (text == null) text = "";
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** Sets the maximum length, cutting the text if needed. */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || !field_22763) return false;
        if (chr < 32 || chr == 127 || chr == '\u00a7') return false;
        // Always appends at the end, since this stub keeps no cursor or selection; Minecraft's
        // TextFieldWidget inserts at the cursor and replaces any selected text.
        if (text.length() < maxLength) text = text + chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || !field_22763) return false;
        if (keyCode == 259) { // Backspace
            // Drops the last character; Minecraft erases before the cursor.
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        return false;
    }

    /** A click inside focuses the field, a click outside unfocuses it. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean inside = field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        method_25365(inside && field_22763);
        return inside && field_22763;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        context.record(new class_332.Op("textfield", x, y, x + width, y + height, field_22763 ? 1 : 0, text, null, null, this));
    }

    @Override
    public String toString() { return "class_342[" + text + "]"; }
}
