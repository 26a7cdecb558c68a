/*
 * Server-side logic for a thrown crystal that captures and releases creatures, keeping its payload
 * in the custom-data compound of the crystal stack it carries. An entity hit stores a class_1429
 * or class_4466 target as a mob_id string, a mob_count and, for a class_1472, a sheep_color byte,
 * then removes the target. A block hit turns a stored villager_data compound back into a
 * class_1646 beside the struck block. Both hit handlers end by passing a stack to method_5775 and
 * removing the crystal itself.
 */
package superpowers;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1472;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4466;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class StasisCrystalEntity extends class_3857 {

	/**
	 * Takes only a type and a world and sets no owner, unlike the constructor that
	 * StasisCrystalItem uses.
	 */
	public StasisCrystalEntity(class_1299<? extends class_3857> entityType, class_1937 world) {
		super(entityType, world);
	}

	/**
	 * Used by StasisCrystalItem when throwing; the type is fixed to
	 * SuperpowersMod.STASIS_CRYSTAL_ENTITY_TYPE and the thrower is handed to the superclass as
	 * owner.
	 */
	public StasisCrystalEntity(class_1937 world, class_1309 owner) {
		super(SuperpowersMod.STASIS_CRYSTAL_ENTITY_TYPE, owner, world);
	}

	@Override
	protected class_1792 method_16942() {
		return SuperpowersMod.STASIS_CRYSTAL;
	}

	@Override
	protected void method_7454(class_3966 entityHitResult) {
		super.method_7454(entityHitResult);
		// Everything below runs only when field_9236 is false, and the later cast of the world to
		// class_3218 relies on this guard.
		if (this.method_37908().field_9236) return;

		class_1297 target = entityHitResult.method_17782();
		class_1799 crystalStack = this.method_7495();

		// Reads the field_49628 component, or class_9279.field_49302 when it is absent, as a
		// compound; edits to nbt reach the stack only through the method_57379 calls below.
		class_2487 nbt = crystalStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

		// Only class_1429 and class_4466 targets are taken, and never into a crystal that already
		// holds villager_data; any other hit goes straight to returning the crystal.
		if ((target instanceof class_1429 || target instanceof class_4466) && !nbt.method_10545("villager_data")) {
			String entityId = class_7923.field_41177.method_10221(target.method_5864()).toString();
			// -1 marks a target that is not a sheep and doubles as the no-colour value in the
			// stored data.
			int colorId = -1;
			if (target instanceof class_1472 sheep) {
				colorId = sheep.method_6633().method_7789();
			}

			String storedId = nbt.method_10558("mob_id");
			int count = nbt.method_10550("mob_count");
			// A missing sheep_color reads as -1, so a non-sheep capture compares equal to a later
			// non-sheep target.
			int storedColor = nbt.method_10545("sheep_color") ? nbt.method_10571("sheep_color") : -1;

			// First capture: the target's registry id is recorded with a count of 1, plus its
			// colour when it is a sheep.
			if (storedId.isEmpty()) {
				nbt.method_10582("mob_id", entityId);
				nbt.method_10569("mob_count", 1);
				// The colour is stored as a byte and read back with method_10571, so the tooltip
				// and the comparison below see the same value.
				if (colorId != -1) nbt.method_10567("sheep_color", (byte) colorId);

				crystalStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
				crystalStack.method_57379(class_9334.field_49641, true);

				this.method_37908().method_8396(null, target.method_24515(), class_3417.field_26942, class_3419.field_15248, 1.0f, 1.5f);
				((class_3218)this.method_37908()).method_14199(class_2398.field_11214, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 15, 0.5, 0.5, 0.5, 0.1);
				// The target is removed only after its data has been written back onto the stack.
				target.method_31472();

			} else if (storedId.equals(entityId) && (colorId == -1 || storedColor == colorId)) {
				nbt.method_10569("mob_count", count + 1);

				crystalStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
				crystalStack.method_57379(class_9334.field_49641, true);

				this.method_37908().method_8396(null, target.method_24515(), class_3417.field_26942, class_3419.field_15248, 1.0f, 1.5f);
				((class_3218)this.method_37908()).method_14199(class_2398.field_11214, target.method_23317(), target.method_23318() + 0.5, target.method_23321(), 15, 0.5, 0.5, 0.5, 0.1);
				target.method_31472();
			}
		}

		// Reached on every server-side entity hit, whether or not anything was captured, so the
		// crystal is handed back even after a refused target.
		this.method_5775(crystalStack);
		this.method_31472();
	}

	@Override
	protected void method_24920(class_3965 blockHitResult) {
		super.method_24920(blockHitResult);
		if (this.method_37908().field_9236) return;

		class_1799 crystalStack = this.method_7495();
		class_2487 nbt = crystalStack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
		// spawnPos is the hit block position offset by the hit result's method_17780 value, not
		// the struck block itself.
		class_2338 spawnPos = blockHitResult.method_17777().method_10093(blockHitResult.method_17780());

		// Only a villager_data payload is released here; a crystal holding mob_id data, or
		// nothing, falls through and is returned unchanged.
		if (nbt.method_10545("villager_data")) {
			class_1646 villager = class_1299.field_6077.method_5883(this.method_37908());
			// If creation yields null, the payload is kept and the full stack is returned below.
			if (villager != null) {
				villager.method_5651(nbt.method_10562("villager_data"));
				// Centres the villager on the block: spawnPos (10, 64, -3) gives (10.5, 64, -2.5),
				// with both rotation values 0.
				villager.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, 0, 0);

				this.method_37908().method_8649(villager);
				this.method_37908().method_8396(null, spawnPos, class_3417.field_26979, class_3419.field_15254, 1.0f, 1.0f);

				// A fresh stack with no custom data replaces crystalStack, which empties the
				// crystal; the return that follows keeps the loaded stack from also reaching
				// method_5775.
				this.method_5775(new class_1799(SuperpowersMod.STASIS_CRYSTAL));
				this.method_31472();
				return;
			}
		}
		this.method_5775(crystalStack);
		this.method_31472();
	}
}
