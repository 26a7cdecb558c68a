// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** A bow: held in use to draw. */
public class class_1753 extends class_1792 {
    public class_1753(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) { return class_1839.BOW; }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) { return 72000; }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // This always starts drawing, with no check for arrows, and releasing shoots nothing,
        // unlike Minecraft's bow.
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }
}
