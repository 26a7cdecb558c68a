// Stand-in for Minecraft 1.21 (items), written from this mod's calls.
package net.minecraft;

/** Result of using an item or block. */
public enum class_1269 {
    field_5812(true, true),   // success (swings the hand)
    field_21466(true, false), // consume (accepted, no swing)
    field_5811(false, false), // pass
    field_5814(false, false); // fail

    private final boolean accepted;
    /**
     * No getter here; Minecraft exposes this as shouldSwingHand.
     */
    private final boolean swing;

    class_1269(boolean accepted, boolean swing) {
        this.accepted = accepted;
        this.swing = swing;
    }

    /** Whether the action was accepted (success or consume). */
    public boolean method_23665() { return accepted; }
}
