// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Creepers. */
public class class_1548 extends class_1588 {
    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    private int fuseSpeed = -1;
    private int currentFuseTime;
    private int lastFuseTime;
    private final int fuseTime = 30;

    /** Fuse direction: 1 ignites, -1 cools down. */
    public void method_7005(int fuseSpeed) { this.fuseSpeed = fuseSpeed; }

    /** How far the fuse burned (0..1), between the last two ticks. */
    public float method_7003(float tickDelta) {
        return (lastFuseTime + (currentFuseTime - lastFuseTime) * tickDelta) / (fuseTime - 2);
    }

    @Override
    public void method_5773() {
        lastFuseTime = currentFuseTime;
        // Reaching 30 never explodes here; the game's creeper explodes when its fuse runs out.
        currentFuseTime = Math.max(0, Math.min(fuseTime, currentFuseTime + fuseSpeed));
        super.method_5773();
    }
}
