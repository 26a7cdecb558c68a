// Stand-in for Minecraft 1.21 (client screen), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen: a title, a size, the widgets added in {@link #method_25426} (init), and render / input
 * methods the mod overrides. The launcher opens it with {@code class_310.method_1507}, draws it into
 * a recording {@link class_332} with {@link #renderToContext}, and clicks its buttons by label with
 * {@link #clickButton} (which goes through {@link #method_25402}, as a real click would).
 */
public class class_437 {
    /** Title. */
    protected final class_2561 field_22785;
    /** The client (set by init). */
    protected class_310 field_22787;
    /** Width and height (scaled). */
    public int field_22789;
    public int field_22790;
    /** The client's text renderer (set by init). */
    protected class_327 field_22793;

    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { return field_22785; }

    // ---- life cycle ----

    /** init(client, width, height): sets the size, clears the widgets and runs init. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client != null ? client.field_1772 : new class_327();
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    /** init: screens add their widgets here. */
    protected void method_25426() {}

    /** Clears the widgets and runs init again. */
    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    /** Called every client tick while open. */
    public void method_25393() {}

    /** Called when the screen is replaced or closed. */
    public void method_25432() {}

    /** Closes the screen. */
    public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(null);
    }

    /** Whether the game pauses while this screen is open. */
    public boolean method_25421() { return true; }

    /** Whether Escape closes the screen. */
    public boolean method_25422() { return true; }

    // ---- widgets ----

    /** Adds a widget that is drawn and clicked; returns it. */
    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    // ---- drawing ----

    /** Draws the background and then the widgets. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : new ArrayList<>(children)) child.method_25394(context, mouseX, mouseY, delta);
    }

    /** Darkens the whole screen behind the content. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Records one background op; Minecraft's screen blurs and darkens the game behind it, and
        // draws the panorama when no world is loaded.
        context.record(new class_332.Op("background", 0, 0, field_22789, field_22790, 0, null, null, null, null));
    }

    // ---- input ----

    /** A click goes to the first widget that takes it, which becomes the focused one. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : new ArrayList<>(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        if (button == 0) method_25395(null);
        return false;
    }

    /** Focuses a widget (null: none). */
    public void method_25395(class_339 widget) {
        for (class_339 c : children) c.method_25365(c == widget);
        this.focused = widget;
    }

    /**
     * Always false here; Minecraft passes the scroll to the child under the mouse.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    /** A key press: Escape (256) closes the screen when {@link #method_25422} allows it. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape is the only key handled here; Minecraft's screen also moves focus with Tab and
        // the arrow keys before passing keys to the focused widget.
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    /** A typed character goes to the focused widget. */
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    /** Whether a shift key (left 340 or right 344) is held. */
    public static boolean method_25442() {
        return class_3675.isKeyDown(340) || class_3675.isKeyDown(344);
    }

    // ---- for the launcher ----

    /** Draws the screen into a new recording context, with the mouse at (mouseX, mouseY). */
    public class_332 renderToContext(int mouseX, int mouseY) {
        class_332 context = new class_332(field_22787);
        method_25394(context, mouseX, mouseY, 0.0f);
        return context;
    }

    /** The visible widget whose label (formatting codes removed) equals, or else contains, {@code label} (case-insensitive). */
    public class_339 findWidget(String label) {
        String want = label.trim().toLowerCase();
        for (class_339 w : children) if (w.field_22764 && w.label().trim().toLowerCase().equals(want)) return w;
        for (class_339 w : children) if (w.field_22764 && w.label().toLowerCase().contains(want)) return w;
        return null;
    }

    /** Types the text into the screen, one character at a time (method_25400). */
    public void typeText(String text) {
        for (char c : text.toCharArray()) method_25400(c, 0);
    }

    /** Presses a key on the screen (method_25404). */
    public boolean pressKey(int keyCode) {
        return method_25404(keyCode, 0, 0);
    }

    /**
     * Left-clicks the centre of the widget labelled {@code label} through {@link #method_25402}.
     * Returns false when no visible widget has that label or nothing took the click (e.g. inactive).
     */
    public boolean clickButton(String label) {
        class_339 w = findWidget(label);
        if (w == null) return false;
        return method_25402(w.method_46426() + w.method_25368() / 2.0, w.method_46427() + w.method_25364() / 2.0, 0);
    }
}
