// Stand-in for Minecraft 1.21 (mob look control), written from this mod's calls.
package net.minecraft;

/** Turns the mob's head (and view) toward what it looks at. */
public class class_1333 {
    protected final class_1308 mob;
    private class_243 lookAt;

    public class_1333(class_1308 mob) { this.mob = mob; }

    public void method_35111(class_1297 entity) { method_6226(entity, 10.0f, 40.0f); }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYawChange, maxPitchChange);
    }

    /**
     * Both max-change arguments are ignored and method_6231 turns the head all the way at once;
     * Minecraft turns at most that many degrees per tick.
     */
    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.lookAt = new class_243(x, y, z);
    }

    public void method_6231() {
        if (lookAt == null) return;
        double dx = lookAt.field_1352 - mob.method_23317();
        double dy = lookAt.field_1351 - mob.method_23320();
        double dz = lookAt.field_1350 - mob.method_23321();
        double h = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        float pitch = (float) -(Math.atan2(dy, h) * 180.0 / Math.PI);
        mob.method_5847(yaw);
        mob.method_36457(pitch);
        lookAt = null;
    }
}
