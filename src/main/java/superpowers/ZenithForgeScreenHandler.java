package superpowers;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Slot order is 0 top (the gear), 1 bottom (Ancient Tokens, a Power Gem or an Amethyst Shard),
 * 2 output, then 3–29 player main inventory and 30–38 hotbar. The ZenithForgeActionPacket handler
 * reads slots 0–2 by these indices.
 */
public class ZenithForgeScreenHandler extends class_1703 {
    private final class_1263 inventory;

    public ZenithForgeScreenHandler(int syncId, class_1661 playerInventory) {
        // Client-side constructor. The local 3-slot inventory is filled from the server.
        this(syncId, playerInventory, new class_1277(3));
    }

    public ZenithForgeScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
        super(SuperpowersMod.ZENITH_FORGE_SCREEN_HANDLER, syncId);
        method_17359(inventory, 3);
        this.inventory = inventory;
        inventory.method_5435(playerInventory.field_7546);

        // 0: gear on top, 1: material below it
        this.method_7621(new class_1735(inventory, 0, 56, 17));
        this.method_7621(new class_1735(inventory, 1, 56, 53));
        // 2: result, filled only by the forge action
        this.method_7621(new class_1735(inventory, 2, 116, 35) {
            @Override
            public boolean method_7680(class_1799 stack) { return false; }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int slot = 0; slot < 9; slot++) {
            this.method_7621(new class_1735(playerInventory, slot, 8 + slot * 18, 142));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.inventory.method_5443(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int invSlot) {
        class_1799 newStack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(invSlot);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            newStack = originalStack.method_7972();
            if (invSlot < 3) {
                // Forge slots go to the player's slots 3–38, filling from the end.
                if (!this.method_7616(originalStack, 3, 39, true)) return class_1799.field_8037;
            } else if (isMaterial(originalStack)) {
                if (!this.method_7616(originalStack, 1, 2, false)) return class_1799.field_8037;
            } else {
                if (!this.method_7616(originalStack, 0, 1, false)) return class_1799.field_8037;
            }
            if (originalStack.method_7960()) slot.method_53512(class_1799.field_8037);
            else slot.method_7668();
            if (originalStack.method_7947() == newStack.method_7947()) return class_1799.field_8037;
            slot.method_7667(player, originalStack);
        }
        return newStack;
    }

    /**
     * What shift-click sends to the bottom slot: the three inputs the forge action reads there.
     */
    private static boolean isMaterial(class_1799 stack) {
        return stack.method_31574(SuperpowersMod.ANCIENT_TOKEN)
                || stack.method_7909() instanceof PowerGemItem
                || stack.method_31574(class_1802.field_27063);
    }
}
