// Stand-in for Minecraft 1.21 (display entities), written from this mod's calls.
package net.minecraft;

/** A display entity: billboard mode, transformation and glow colour; the nested kinds show a block, an item or text. */
public class class_8113 extends class_1297 {
    private class_8114 billboardMode = class_8114.field_42407;
    private class_4590 transformation;
    private int glowColorOverride = -1;

    public class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    public void method_48847(class_8114 mode) { this.billboardMode = mode; }
    public void method_48849(class_4590 transformation) { this.transformation = transformation; }
    public void method_48858(int color) { this.glowColorOverride = color; }

    /** Displays never move by themselves. */
    @Override
    public void method_5773() { method_5670(); }

    /** How a display turns toward the viewer. */
    public enum class_8114 {
        /** fixed */
        field_42407,
        field_42406,
        field_42408,
        field_42409;
    }

    /** A block display. */
    public static class class_8115 extends class_8113 {
        private class_2680 blockState = class_2246.field_10124.method_9564();

        public class_8115(class_1299<?> type, class_1937 world) { super(type, world); }

        public void method_48883(class_2680 state) { this.blockState = state; }
    }

    /** An item display. */
    public static class class_8122 extends class_8113 {
        private class_1799 stack = class_1799.field_8037;
        /**
         * Null until set, while a Minecraft item display starts in the NONE context.
         */
        private class_811 mode;

        public class_8122(class_1299<?> type, class_1937 world) { super(type, world); }

        public class_1799 method_48900() { return stack; }
        public void method_48897(class_1799 stack) { this.stack = stack; }
        public void method_48896(class_811 mode) { this.mode = mode; }
    }

    /** A text display. */
    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43470("");
        private int lineWidth = 200;
        /**
         * Starts at 0, whereas a Minecraft text display starts with a translucent dark background.
         */
        private int background;

        public class_8123(class_1299<?> type, class_1937 world) { super(type, world); }

        public void method_48911(class_2561 text) { this.text = text; }
        public void method_48910(int width) { this.lineWidth = width; }
        public void method_48908(int background) { this.background = background; }

        @Override
        public class_2561 method_5477() { return method_5797() != null ? method_5797() : text; }
    }
}
