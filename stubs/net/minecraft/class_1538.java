// Stand-in for Minecraft 1.21 (lightning), written from this mod's calls.
package net.minecraft;

/**
 * A lightning bolt: on its first tick (unless cosmetic) it hurts the living entities within 3 blocks with
 * lightning damage and sets them on fire; it is gone after a few ticks.
 */
public class class_1538 extends class_1297 {
    private boolean cosmetic;
    private int ambientTick = 2;

    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    /** Cosmetic bolts do no damage and light no fire. */
    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }

    @Override
    public void method_5773() {
        method_5670();
        class_1937 world = method_37908();
        if (world == null || world.field_9236) return;
        // Only living entities are hit and no fire blocks appear; the game strikes every nearby
        // entity and places fire.
        if (field_6012 == 1 && !cosmetic) {
            class_238 box = method_5829().method_1009(3.0, 3.0, 3.0);
            for (class_1309 e : world.method_8390(class_1309.class, box, class_1297::method_5805)) {
                e.method_5643(method_48923().method_48809(), 5.0f);
                e.method_20803(e.method_20802() + 1);
                if (e.method_20802() == 0) e.method_5639(8.0f);
            }
        }
        if (--ambientTick < 0) method_31472();
    }
}
