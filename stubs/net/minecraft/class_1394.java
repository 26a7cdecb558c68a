// Stand-in for Minecraft 1.21 (wander goal), written from this mod's calls.
package net.minecraft;

import java.util.EnumSet;

/** Now and then walks to a random spot within 10 blocks. */
public class class_1394 extends class_1352 {
    protected final class_1314 mob;
    protected final double speed;
    private int cooldown;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (cooldown > 0) { cooldown--; return false; }
        return mob.method_5942().method_6357() && mob.method_59922().method_43048(120) == 0;
    }

    @Override
    public boolean method_6266() { return !mob.method_5942().method_6357(); }

    @Override
    public void method_6269() {
        class_5819 r = mob.method_59922();
        // Picks offsets up to 10 on x and z, unchecked; Minecraft first finds a reachable spot,
        // else never starts.
        mob.method_5942().method_6337(mob.method_23317() + r.method_43048(21) - 10, mob.method_23318(), mob.method_23321() + r.method_43048(21) - 10, speed);
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
        cooldown = 20;
    }
}
