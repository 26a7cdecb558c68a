// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** A passive mob the Stasis Crystal may capture besides animals. */
public class class_4466 extends class_1314 {
    /**
     * In the game this class extends the animal base class, not class_1314 directly; this stub
     * skips that layer.
     */
    public class_4466(class_1299<? extends class_4466> type, class_1937 world) {
        super(type, world);
    }
}
