// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** A trident: held in use to charge a throw. */
public class class_1835 extends class_1792 {
    public class_1835(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8951; }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) { return 72000; }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Always starts use; the game refuses to start with a nearly broken trident.
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }
}
