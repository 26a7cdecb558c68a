// Stand-in for Minecraft 1.21 (fluids), written from this mod's calls.
package net.minecraft;

/** Fluid in a block space: none, or the still fluid of a liquid block. */
public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(null, null, false);
    private final class_2248 block;
    private final class_3611 fluid;
    private final boolean still;

    private class_3610(class_2248 block, class_3611 fluid, boolean still) { this.block = block; this.fluid = fluid; this.still = still; }

    /** The fluid of a liquid block (lava for the lava block, water otherwise). */
    static class_3610 still(class_2248 liquidBlock) {
        // Any liquid block other than lava gives water here; Minecraft takes the fluid from the
        // block itself.
        boolean lava = liquidBlock == class_2246.NAMED.get("lava");
        return new class_3610(liquidBlock, lava ? class_3611.LAVA : class_3611.WATER, true);
    }

    /** isEmpty: no fluid */
    public boolean method_15769() { return fluid == null; }

    /** A still (source) fluid. */
    public boolean method_15771() { return still; }
    public boolean method_15767(class_6862<class_3611> tag) { return fluid != null && fluid.method_15791(tag); }
}
