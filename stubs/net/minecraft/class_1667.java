// Stand-in for Minecraft 1.21 (arrows), written from this mod's calls.
package net.minecraft;

/** An arrow. */
public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }

    public class_1667(class_1937 world, class_1309 owner, class_1799 stack, class_1799 weapon) {
        super(class_1299.field_6122, owner, world, stack, weapon);
    }
}
