// Stand-in for Minecraft 1.21 (client button widget), written from this mod's calls.
package net.minecraft;

/** A button: a click runs its press action. Built with {@code class_4185.method_46430(label, action)}. */
public class class_4185 extends class_339 {

    /** What a press does. */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder: label, action, then position/size, then build. */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46433(int x, int y) { this.x = x; this.y = y; return this; }
        public class_7840 method_46437(int width, int height) { this.width = width; this.height = height; return this; }
        public class_7840 method_46434(int x, int y, int width, int height) { return method_46433(x, y).method_46437(width, height); }

        public class_4185 method_46431() { return new class_4185(x, y, width, height, message, onPress); }
    }

    protected final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** Runs the press action. */
    public void method_25306() {
        if (onPress != null) onPress.onPress(this);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }
}
