// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Withers (a boss). */
public class class_1528 extends class_1588 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }

    /**
     * A plain array; the game syncs these ids to clients.
     */
    private final int[] trackedEntityIds = new int[3];

    /** The entity id head i tracks (0 none). */
    public int method_6882(int head) { return trackedEntityIds[head]; }
    public void method_6876(int head, int id) { trackedEntityIds[head] = id; }
}
