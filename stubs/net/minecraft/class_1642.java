// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Zombies. */
public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    /** A zombie hunts the nearest player it sees and hits one in reach, once a second. */
    @Override
    protected void method_5959() {
        // Only these two goals, and the attack never walks to its target; the game's zombie also
        // chases, wanders and hunts villagers and iron golems.
        field_6201.method_6277(2, new MeleeAttack());
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    private final class MeleeAttack extends class_1352 {
        private int cooldown;

        MeleeAttack() { method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18406)); }

        @Override
        public boolean method_6264() { return method_5968() != null && method_5968().method_5805(); }

        @Override
        public void method_6268() {
            class_1309 target = method_5968();
            if (cooldown > 0) cooldown--;
            double reach = method_17681() * 2.0 * method_17681() * 2.0 + target.method_17681();
            if (cooldown <= 0 && method_5858(target) <= reach) {
                cooldown = 20;
                target.method_5643(method_48923().method_48812(class_1642.this), (float) method_45325(class_5134.field_23721));
            }
        }
    }
}
