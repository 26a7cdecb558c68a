// Stand-in for Minecraft 1.21 (slot action type), written from this mod's calls.
package net.minecraft;

/**
 * What a click on a slot does (see class_1703.method_7593). field_7790: pick up / put down with the cursor
 * (button 0 = whole stack, 1 = half or one); QUICK_MOVE: shift-click; SWAP: swap with hotbar slot {@code button};
 * THROW: drop from the slot (button 0 = one, 1 = all); PICKUP_ALL: gather matching items onto the cursor.
 */
public enum class_1713 {
    /**
     * Lacks Minecraft's CLONE and QUICK_CRAFT (drag) action types.
     */
    field_7790, QUICK_MOVE, SWAP, THROW, PICKUP_ALL
}
