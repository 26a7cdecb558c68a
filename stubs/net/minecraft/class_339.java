// Stand-in for Minecraft 1.21 (client clickable widget), written from this mod's calls.
package net.minecraft;

/** A rectangle on a screen with a label that can be clicked; drawing records a "button" op. */
public abstract class class_339 {
    protected int x, y, width, height;
    protected class_2561 message;
    /** Whether the widget reacts to clicks. */
    public boolean field_22763 = true;
    /** Whether the widget is drawn and clickable. */
    public boolean field_22764 = true;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return width; }
    public int method_25364() { return height; }

    /** The label without formatting codes. */
    public String label() { return message == null ? "" : class_327.strip(message.getString()); }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        context.record(new class_332.Op("button", x, y, x + width, y + height, field_22763 ? 1 : 0,
                message == null ? "" : message.getString(), null, null, this));
    }

    /** A left click inside an active, visible widget runs {@link #method_25348}. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0) return false;
        if (mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            // No press sound plays here; Minecraft's ClickableWidget plays the button click sound
            // before running the click.
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void method_25365(boolean focused) { this.focused = focused; }
    public boolean method_25370() { return focused; }

    /** A key press while focused; false when not handled. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    /** A typed character while focused; false when not handled. */
    public boolean method_25400(char chr, int modifiers) { return false; }

    /** Called on a click inside the widget. */
    public void method_25348(double mouseX, double mouseY) {}

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + label() + "]"; }
}
