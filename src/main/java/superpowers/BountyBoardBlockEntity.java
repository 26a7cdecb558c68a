/*
 * A 27-slot inventory attached to each bounty board, shown as "Bounty Board". It builds a
 * BountyBoardScreenHandler over itself, so the screen reads and writes these slots. Slot access
 * goes through a fixed list and the standard inventory helpers, and the slots are saved to and
 * loaded from NBT.
 */
package superpowers;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class BountyBoardBlockEntity extends class_2586 implements class_3908, class_1263 {
	/**
	 * Fixed at 27 entries, each starting as an empty stack.
	 */
	private final class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);

	public BountyBoardBlockEntity(class_2338 pos, class_2680 state) {
		super(SuperpowersMod.BOUNTY_BOARD_ENTITY, pos, state);
	}

	@Override
	public class_2561 method_5476() {
		return class_2561.method_43470("Bounty Board");
	}

	@Nullable
	@Override
	public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
		return new BountyBoardScreenHandler(syncId, playerInventory, this);
	}

	@Override
	public int method_5439() {
		return inventory.size();
	}

	@Override
	public boolean method_5442() {
		// Empty only if every slot is empty.
		for (class_1799 stack : inventory) {
			if (!stack.method_7960()) return false;
		}
		return true;
	}

	@Override
	public class_1799 method_5438(int slot) {
		return inventory.get(slot);
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		// Removes up to amount from the slot and returns the removed part; an empty slot or a
		// non-positive amount gives an empty stack.
		return class_1262.method_5430(inventory, slot, amount);
	}

	@Override
	public class_1799 method_5441(int slot) {
		return class_1262.method_5428(inventory, slot);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		inventory.set(slot, stack);
		// Marked dirty so the change gets saved.
		method_5431();
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return true;
	}

	@Override
	public void method_5448() {
		// Resets every slot to empty; the list keeps its 27 entries.
		inventory.clear();
	}

	@Override
	protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
		// Base block-entity data is written first, then the slots as a slot-indexed item list that
		// readNbt reads back.
		super.method_11007(nbt, registryLookup);
		class_1262.method_5426(nbt, inventory, registryLookup);
	}

	@Override
	public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
		super.method_11014(nbt, registryLookup);
		class_1262.method_5429(nbt, inventory, registryLookup);
	}
}
