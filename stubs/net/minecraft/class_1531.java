// Stand-in for Minecraft 1.21 (armor stands), written from this mod's calls.
package net.minecraft;

/** An armor stand: a living entity that carries equipment and never moves by itself. */
public class class_1531 extends class_1309 {
    private boolean small;
    private boolean showArms;

    public class_1531(class_1299<? extends class_1531> type, class_1937 world) {
        super(type, world);
    }

    public class_1531(class_1937 world, double x, double y, double z) {
        this(class_1299.ARMOR_STAND, world);
        method_5814(x, y, z);
    }

    /**
     * Only stores the flag; the game also shrinks the hitbox.
     */
    public void method_6907(boolean small) { this.small = small; }
    public void method_6913(boolean showArms) { this.showArms = showArms; }
}
