// Stand-in for Minecraft 1.21 (passive mobs with an age), written from this mod's calls.
package net.minecraft;

/** A mob with a breeding age: negative while a baby, counting up to 0 (grown) each tick. */
public class class_1296 extends class_1314 {
    protected int field_5950; // breeding age

    public class_1296(class_1299<? extends class_1296> type, class_1937 world) {
        super(type, world);
    }

    public void method_5614(int age) { this.field_5950 = age; }

    /** Ages the mob by that many seconds' worth of ticks (a baby grows up sooner). */
    public void method_5615(int age) {
        if (field_5950 < 0) field_5950 = Math.min(0, field_5950 + age * 20);
        else field_5950 = Math.max(0, field_5950 - age * 20);
    }

    @Override
    public boolean method_6109() { return field_5950 < 0; }

    public void method_7217(boolean baby) { method_5614(baby ? -24000 : 0); }

    /** The child of this mob and its mate (null when it has none). */
    public class_1296 method_5613(class_3218 world, class_1296 mate) { return null; }

    @Override
    public void method_5773() {
        super.method_5773();
        class_1937 world = method_37908();
        if (world != null && !world.field_9236 && method_5805()) {
            if (field_5950 < 0) field_5950++;
            else if (field_5950 > 0) field_5950--;
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Only Age is stored; Minecraft also writes and reads ForcedAge, which this stub does not
        // keep.
        nbt.method_10569("Age", field_5950);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_5950 = nbt.method_10550("Age");
    }
}
