// Stand-in for Minecraft 1.21 (player inventory screen handler), written from this mod's calls.
package net.minecraft;

/** The player's own inventory screen: slots 0-26 the main inventory (player inventory 9-35), 27-35 the hotbar (0-8). */
public class class_1723 extends class_1703 {
    /** The block texture atlas, which the mod's item-shaped entity renderers return as their texture. */
    public static final class_2960 field_21668 = class_2960.method_60655("minecraft", "field_21668");

    private final class_1657 owner;

    public class_1723(class_1661 playerInventory, class_1657 owner) {
        super(null, 0);
        this.owner = owner;
        // Only the main inventory and hotbar are added; Minecraft's handler also has crafting,
        // armor and offhand slots, so slot numbers differ.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /** Shift-click moves between the main inventory (0-26) and the hotbar (27-35). */
    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1735 slot = method_7611(slotIndex);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();
        boolean moved = slotIndex < 27 ? method_7616(stack, 27, 36, false) : method_7616(stack, 0, 27, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Minecraft's player screen handler returns true here for any player.
        return player == owner;
    }
}
