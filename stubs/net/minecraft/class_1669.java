// Stand-in for Minecraft 1.21 (evoker fangs), written from this mod's calls.
package net.minecraft;

/** Fangs: after the warmup they bite living entities in their box (6 damage, credited to the owner) and vanish. */
public class class_1669 extends class_1297 {
    private int warmup;
    private class_1309 owner;
    private boolean bit;
    private int ticksLeft = 22;

    public class_1669(class_1299<? extends class_1669> type, class_1937 world) {
        super(type, world);
    }

    public class_1669(class_1937 world, double x, double y, double z, float yaw, int warmup, class_1309 owner) {
        this(class_1299.EVOKER_FANGS, world);
        this.warmup = warmup;
        this.owner = owner;
        method_36456(yaw * 57.295776f);
        method_5814(x, y, z);
    }

    @Override
    public void method_5773() {
        method_5670();
        class_1937 world = method_37908();
        if (world == null || world.field_9236) return;
        if (--warmup < 0) {
            if (!bit) {
                bit = true;
                for (class_1309 e : world.method_8390(class_1309.class, method_5829().method_1009(0.2, 0.0, 0.2), class_1297::method_5805)) {
                    if (e == owner) continue;
                    // Minecraft bites with magic damage; here the bite is generic when credited,
                    // and only the owner is spared, not its teammates.
                    e.method_5643(owner == null ? method_48923().method_48831() : method_48923().method_48797(class_8111.GENERIC, this, owner), 6.0f);
                }
            }
            if (--ticksLeft < 0) method_31472();
        }
    }
}
