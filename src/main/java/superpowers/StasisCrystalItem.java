/*
 * Item side of the stasis crystal: using it spawns a StasisCrystalEntity that carries a count-1
 * stack taken from the held one. The tooltip reads the same custom-data keys that the entity
 * writes. The entity is only created when field_9236 is false, while the sound, the statistic and
 * the stack shrink run on both sides.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class StasisCrystalItem extends class_1792 {
	public StasisCrystalItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 itemStack = user.method_5998(hand);

		// The pitch is 0.4 / (r * 0.4 + 0.8) with r from method_43057; for r = 0.5 that is 0.4 /
		// 1.0 = 0.4.
		world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14873, class_3419.field_15254, 0.5f, 0.4f / (world.method_8409().method_43057() * 0.4f + 0.8f));

		if (!world.field_9236) {
			StasisCrystalEntity crystalEntity = new StasisCrystalEntity(world, user);
			// The entity gets method_46651(1) of the held stack, so stored mob or villager data
			// travels with the throw; the held stack is reduced separately below.
			crystalEntity.method_16940(itemStack.method_46651(1));
			crystalEntity.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 1.5F, 1.0F);
			world.method_8649(crystalEntity);
		}

		// Item used statistic
		user.method_7259(class_3468.field_15372.method_14956(this));

		// The held stack loses one item unless field_7477 of the user's method_31549() is set.
		if (!user.method_31549().field_7477) {
			itemStack.method_7934(1);
		}

		return class_1271.method_29237(itemStack, world.method_8608());
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

		// Villager data is checked first, matching the entity, which refuses animal captures while
		// villager_data is present.
		if (nbt.method_10545("villager_data")) {
			class_2487 dataCore = nbt.method_10562("villager_data");
			if (dataCore.method_10545("VillagerData")) {
				class_2487 villData = dataCore.method_10562("VillagerData");
				String profession = villData.method_10558("profession").replace("minecraft:", "");
				int level = villData.method_10550("level");

				// Drops the minecraft: prefix and capitalises the first letter, so
				// minecraft:farmer shows as Farmer; an empty value or none shows as Unemployed.
				profession = profession.isEmpty() || profession.equals("none") ? "Unemployed" : profession.substring(0, 1).toUpperCase() + profession.substring(1);
				tooltip.add(class_2561.method_43470("§b[Villager Stasis Core]"));
				tooltip.add(class_2561.method_43470("§7Profession: §e" + profession));
				tooltip.add(class_2561.method_43470("§7Career Level: §a" + level));
			}
		}
		else if (nbt.method_10545("mob_id") && !nbt.method_10558("mob_id").isEmpty()) {
			String mobName = nbt.method_10558("mob_id").replace("minecraft:", "");
			// substring(0, 1) cannot fail here because the branch requires a non-empty mob_id;
			// minecraft:cow becomes Cow, while ids in other namespaces keep their prefix.
			mobName = mobName.substring(0, 1).toUpperCase() + mobName.substring(1);
			tooltip.add(class_2561.method_43470("§7Stored: §f" + nbt.method_10550("mob_count") + "x " + mobName));

			if (nbt.method_10545("sheep_color")) {
				// Shows the raw stored byte as a number, not a colour name.
				tooltip.add(class_2561.method_43470("§7Color ID: §e" + nbt.method_10571("sheep_color")));
			}
		}
	}
}
