// Stand-in for Minecraft 1.21 (arrows and other persistent projectiles), written from this mod's calls.
package net.minecraft;

/**
 * A projectile that stays where it lands: damage, pickup rule, the stack it gives back (method_7445), the
 * weapon that shot it, ticks in the ground (field_7576) and a hit sound.
 */
public class class_1665 extends class_1676 {
    private double damage = 2.0;
    /**
     * Anyone may pick it up by default here, whereas in Minecraft a new projectile starts with
     * nobody allowed (field_7592).
     */
    public class_1666 field_7572 = class_1666.field_7593;
    public int field_7576;        // ticks stuck in the ground
    protected boolean field_7588; // in ground
    private class_1799 stack = class_1799.field_8037;
    private class_1799 weapon;

    public class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        this.stack = method_57314();
    }

    public class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 world, class_1799 stack, class_1799 weapon) {
        this(type, world);
        this.stack = stack.method_7972();
        this.weapon = weapon;
        method_5814(x, y, z);
    }

    public class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack, class_1799 weapon) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world, stack, weapon);
        method_7432(owner);
        if (owner instanceof class_1657 p && p.method_7337()) field_7572 = class_1666.field_7594;
        else if (owner instanceof class_1657) field_7572 = class_1666.field_7593;
    }

    /** The stack a fresh one of these carries. */
    protected class_1799 method_57314() { return new class_1799(class_1802.field_8107); }

    /** The stack a player picks up. */
    protected class_1799 method_7445() { return stack.method_7972(); }

    /** The weapon it was shot from (null when unknown). */
    public class_1799 method_59958() { return weapon; }

    public void method_7438(double damage) { this.damage = damage; }
    public double method_7448() { return damage; }

    public void method_7433(boolean noClip) { this.field_5960 = noClip; }

    protected class_3414 method_7440() { return class_3417.field_15213; }

    /** Hits an entity: damage from the speed times the damage value, then the projectile is gone. */
    @Override
    protected void method_7454(class_3966 entityHitResult) {
        class_1297 target = entityHitResult.method_17782();
        float speed = (float) method_18798().method_1033();
        // Unlike Minecraft, there is no critical bonus, piercing or fire; speed 3.0 with damage
        // 2.0 gives ceil(6.0) = 6.
        int amount = (int) Math.ceil(Math.max(speed * damage, 0.0));
        class_1297 owner = method_24921();
        class_1282 source = method_48923().method_48800(this, owner == null ? this : owner);
        if (target.method_5643(source, amount)) {
            method_5783(method_7440(), 1.0f, 1.2f);
            method_31472();
        } else {
            method_18799(method_18798().method_1021(-0.1));
        }
    }

    /** Sticks in the block. */
    @Override
    protected void method_24920(class_3965 blockHitResult) {
        class_243 hit = blockHitResult.method_17784();
        method_23327(hit.field_1352, hit.field_1351, hit.field_1350);
        method_18799(class_243.field_1353);
        field_7588 = true;
        method_5783(method_7440(), 1.0f, 1.2f);
    }

    @Override
    public void method_5773() {
        if (field_7588 && !field_5960) {
            method_5670();
            field_7576++;
            if (field_7576 >= 1200) method_31472();
            return;
        }
        super.method_5773();
    }

    /** A player touching it picks it up when the pickup rule allows. */
    @Override
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || (!field_7588 && !field_5960) || method_31481()) return;
        boolean picked = switch (field_7572) {
            case field_7593 -> player.method_31548().method_7394(method_7445());
            case field_7594 -> player.method_31549().field_7477;
            default -> false;
        };
        if (picked) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10549("damage", damage);
        nbt.method_10569("pickup", field_7572.ordinal());
        nbt.method_10556("inGround", field_7588);
        nbt.method_10575("life", (short) field_7576);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("damage")) damage = nbt.method_10574("damage");
        field_7572 = class_1666.values()[Math.max(0, Math.min(2, nbt.method_10550("pickup")))];
        field_7588 = nbt.method_10577("inGround");
        field_7576 = nbt.method_10568("life");
    }

    /** Who may pick it up: field_7592 nobody, field_7593 anyone, field_7594 creative players only. */
    public enum class_1666 {
        field_7592,
        field_7593,
        field_7594;
    }
}
