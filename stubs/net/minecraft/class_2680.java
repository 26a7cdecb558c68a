// Stand-in for Minecraft 1.21 (blocks and block states), written from this mod's calls.
package net.minecraft;

/** One state of a block: the block plus a value for each of its properties. */
public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block, com.google.common.collect.ImmutableMap<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    @Override protected class_2680 asBlockState() { return this; }
}
