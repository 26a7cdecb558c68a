// Stand-in for Minecraft 1.21 (blocks), written from this mod's calls.
package net.minecraft;

/** Base of furnace block entities: the progress values shown by its screen. */
public abstract class class_2609 extends class_2586 {
    /**
     * Null in this stub, unlike Minecraft's furnace.
     */
    protected class_3913 field_17374;

    protected class_2609(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }
}
