// Stand-in for Minecraft 1.21 (overlay texture), written from this mod's calls.
package net.minecraft;

/** Overlay coordinates passed to vertex consumers. */
public final class class_4608 {
    /** The default overlay: no hurt flash, no white flash. */
    public static final int field_21444 = 0;

    /**
     * field_21444 is 0 in this stub; in the game the default overlay packs u 0 and v 10, so it is
     * not zero.
     */
    private class_4608() {}
}
