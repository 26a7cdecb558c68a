// Stand-in for Minecraft 1.21 (mobs), written from this mod's calls.
package net.minecraft;

/** Zombie villagers. */
public class class_1641 extends class_1642 {
    public class_1641(class_1299<? extends class_1641> type, class_1937 world) {
        super(type, world);
    }

    private class_3850 villagerData = new class_3850(class_3852.NONE, 1);

    public void method_7195(class_3850 data) { this.villagerData = data; }
}
