// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** A mace: a heavy weapon. */
public class class_9362 extends class_1792 {
    public class_9362(class_1792.class_1793 settings) {
        super(settings);
    }

    /** The mace's tool component: hand speed, worn by two per block mined. */
    public static ToolComponent method_58412() {
        return new ToolComponent(1.0f, 2);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The game's mace also wears the stack here.
        return true;
    }
}
