// Stand-in for Minecraft 1.21 (mob navigation), written from this mod's calls.
package net.minecraft;

/** Straight-line navigation: each tick the mob is pushed toward its target (an entity or a point). */
public class class_1408 {
    protected final class_1308 mob;
    private class_1297 targetEntity;
    private class_243 targetPos;
    private double speed;

    public class_1408(class_1308 mob) { this.mob = mob; }

    /**
     * Always true, and no path is built: method_6360 pushes the mob straight at the target
     * whatever blocks lie between; the game's navigation computes a path and returns false when
     * none exists.
     */
    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean method_6357() { return targetEntity == null && targetPos == null; }

    public class_243 target() { return targetEntity != null ? targetEntity.method_19538() : targetPos; }

    public void method_6360() {
        class_243 to = target();
        if (to == null) return;
        if (targetEntity != null && targetEntity.method_31481()) { method_6340(); return; }
        double dx = to.field_1352 - mob.method_23317(), dz = to.field_1350 - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5) {
            if (targetPos != null) method_6340();
            return;
        }
        double step = Math.min(dist, speed * mob.method_45325(class_5134.field_23719) * 0.5);
        class_243 v = mob.method_18798();
        mob.method_18800(dx / dist * step, v.field_1351, dz / dist * step);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        mob.method_36456(yaw);
        mob.method_5636(yaw);
    }
}
