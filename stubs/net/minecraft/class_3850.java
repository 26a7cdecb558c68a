// Stand-in for Minecraft 1.21 (villager data), written from this mod's calls.
package net.minecraft;

/** A villager's profession and level (1..5). */
public record class_3850(class_3852 profession, int level) {
    public class_3852 method_16924() { return profession; }
    public int method_16925() { return level; }
    /**
     * No villager type is kept or copied, unlike Minecraft's VillagerData, which holds one.
     */
    public class_3850 method_16921(class_3852 profession) { return new class_3850(profession, level); }
    public class_3850 method_16920(int level) { return new class_3850(profession, level); }
}
