// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** The zombified piglin (the gold farm's): a zombie that leaves players alone. */
public class class_1590 extends class_1642 {
    public class_1590(class_1299<? extends class_1590> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Empty; the game's piglin fights back when angered.
     */
    @Override
    protected void method_5959() {
    }
}
