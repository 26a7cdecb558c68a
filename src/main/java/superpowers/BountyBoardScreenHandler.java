/*
 * Container for the bounty board: a 27-slot board inventory (a new empty one from the short
 * constructor) laid out as slots 0–26, then player inventory slots 27–53 and hotbar 54–62, at the
 * positions the screen draws its cells. Shift-clicks move stacks between the board and the
 * player's slots, and on close the player and board inventory are passed to method_7607.
 */
package superpowers;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public class BountyBoardScreenHandler extends class_1703 {

	public static final int BOARD_SIZE = 27;

	public final class_1263 inventory;

	public BountyBoardScreenHandler(int syncId, class_1661 playerInventory) {
		this(syncId, playerInventory, new class_1277(BOARD_SIZE));
	}

	public BountyBoardScreenHandler(int syncId, class_1661 playerInventory, class_1263 inventory) {
		super(SuperpowersMod.BOUNTY_BOARD_SCREEN_HANDLER, syncId);
		method_17359(inventory, BOARD_SIZE);
		this.inventory = inventory;
		inventory.method_5435(playerInventory.field_7546);

		// Board slots.
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				this.method_7621(new class_1735(inventory, col + row * 9,
						58 + col * 18,
						19 + row * 18));
			}
		}

		// Player inventory (3x9).
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				this.method_7621(new class_1735(playerInventory, col + row * 9 + 9,
						58 + col * 18,
						123 + row * 18));
			}
		}

		// Player hotbar.
		for (int col = 0; col < 9; col++) {
			this.method_7621(new class_1735(playerInventory, col, 58 + col * 18, 185));
		}
	}

	@Override
	public void method_7595(class_1657 player) {
		super.method_7595(player);
		this.method_7607(player, this.inventory);
	}

	@Override
	public class_1799 method_7601(class_1657 player, int invSlot) {
		// Board slot indices go to the player range and all others go to the board. The copy taken
		// before the move is returned, or the empty stack if nothing could move.
		class_1799 newStack = class_1799.field_8037;
		class_1735 slot = this.field_7761.get(invSlot);
		if (slot != null && slot.method_7681()) {
			class_1799 originalStack = slot.method_7677();
			newStack = originalStack.method_7972();
			if (invSlot < this.inventory.method_5439()) {
				// From board to player inventory.
				if (!this.method_7616(originalStack, this.inventory.method_5439(), this.field_7761.size(), true)) {
					return class_1799.field_8037;
				}
			} else {
				// From player inventory to board.
				if (!this.method_7616(originalStack, 0, this.inventory.method_5439(), false)) {
					return class_1799.field_8037;
				}
			}
			if (originalStack.method_7960()) {
				slot.method_53512(class_1799.field_8037);
			} else {
				slot.method_7668();
			}
		}
		return newStack;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return this.inventory.method_5443(player);
	}
}
