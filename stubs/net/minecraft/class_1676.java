// Stand-in for Minecraft 1.21 (projectiles), written from this mod's calls.
package net.minecraft;

import java.util.List;
import java.util.UUID;

/**
 * A projectile: an owner, and each tick a hit test along its velocity (the first entity other than its owner,
 * else a solid block) handed to {@link #method_7488}, which splits into {@link #method_7454} (entity) and
 * {@link #method_24920} (block). Then it moves on with drag and gravity.
 */
public class class_1676 extends class_1297 {
    private UUID ownerUuid;
    private class_1297 owner;
    private boolean leftOwner;

    public class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public class_1297 method_24921() {
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && method_37908() != null) {
            owner = method_37908().entityByUuid(ownerUuid);
            return owner;
        }
        return null;
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    /** Velocity along the direction, times speed (divergence adds nothing here). */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        // Minecraft adds a random spread to the direction that grows with the divergence.
        class_243 v = new class_243(x, y, z).method_1029().method_1021(speed);
        method_18799(v);
        double h = v.method_37267();
        method_36456((float) (Math.atan2(v.field_1352, v.field_1350) * 180.0 / Math.PI));
        method_36457((float) (Math.atan2(v.field_1351, h) * 180.0 / Math.PI));
        field_5982 = method_36454();
        field_6004 = method_36455();
    }

    /** Velocity from the shooter's pitch and yaw, plus the shooter's own motion. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        float rad = (float) Math.PI / 180f;
        float x = -(float) Math.sin(yaw * rad) * (float) Math.cos(pitch * rad);
        float y = -(float) Math.sin((pitch + roll) * rad);
        float z = (float) Math.cos(yaw * rad) * (float) Math.cos(pitch * rad);
        method_7485(x, y, z, speed, divergence);
        class_243 sv = shooter.method_18798();
        method_18799(method_18798().method_1031(sv.field_1352, shooter.method_24828() ? 0.0 : sv.field_1351, sv.field_1350));
    }

    protected boolean method_26958(class_1297 entity) {
        if (!entity.method_5805() || entity == this) return false;
        class_1297 o = method_24921();
        return o == null || leftOwner || entity != o;
    }

    /** A hit: an entity hit goes to method_7454, a block hit to method_24920. */
    protected void method_7488(class_239 hitResult) {
        if (hitResult.method_17783() == class_239.class_240.field_1331) {
            method_7454((class_3966) hitResult);
        } else if (hitResult.method_17783() == class_239.class_240.field_1332) {
            method_24920((class_3965) hitResult);
        }
    }

    protected void method_7454(class_3966 entityHitResult) {}

    protected void method_24920(class_3965 blockHitResult) {}

    /** The first thing hit when moving by the velocity this tick, or null. */
    protected class_239 findHit() {
        class_1937 world = method_37908();
        if (world == null) return null;
        class_243 from = method_19538();
        class_243 v = method_18798();
        class_243 to = from.method_1019(v);
        class_3966 entityHit = class_1675.method_18075(this, from, to, method_5829().method_18804(v).method_1014(0.3), this::method_26958, Double.MAX_VALUE);
        if (entityHit != null) return entityHit;
        double len = v.method_1033();
        int steps = Math.max(1, (int) Math.ceil(len * 4));
        for (int i = 1; i <= steps; i++) {
            class_243 p = from.method_1019(v.method_1021(i / (double) steps));
            class_2338 bp = class_2338.method_49638(p);
            // Any block that is not air stops it, tested at four points per block of travel, while
            // Minecraft raycasts against the blocks' collision shapes.
            if (!world.method_8320(bp).method_26215()) {
                class_2350 side = class_2350.field_11036;
                double ax = Math.abs(v.field_1352), ay = Math.abs(v.field_1351), az = Math.abs(v.field_1350);
                if (ax >= ay && ax >= az) side = v.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034;
                else if (az >= ay) side = v.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035;
                else side = v.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036;
                return new class_3965(p, side, bp, false);
            }
        }
        return null;
    }

    @Override
    public void method_5773() {
        method_5670();
        if (method_31481()) return;
        class_1297 o = method_24921();
        if (!leftOwner && (o == null || !method_5829().method_994(o.method_5829()))) leftOwner = true;
        if (method_37908() != null && !method_37908().field_9236) {
            class_239 hit = findHit();
            if (hit != null) {
                method_7488(hit);
                if (method_31481()) return;
            }
        }
        method_5784();
    }

    @Override
    protected void method_5784() {
        class_243 v = method_18798();
        method_23327(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        // Every projectile here has a water drag of 0.8, while Minecraft's arrows use 0.6.
        double drag = method_5799() ? 0.8 : 0.99;
        method_18800(v.field_1352 * drag, v.field_1351 * drag - (method_5740() ? 0.0 : method_7490()), v.field_1350 * drag);
    }

    @Override
    protected double method_7490() { return 0.03; }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        nbt.method_10556("LeftOwner", leftOwner);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928("Owner")) { ownerUuid = nbt.method_25926("Owner"); owner = null; }
        leftOwner = nbt.method_10577("LeftOwner");
    }
}
