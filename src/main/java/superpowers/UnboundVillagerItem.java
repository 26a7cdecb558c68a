/*
 * Holds a saved villager in the stack's custom data and releases it. The tooltip reads
 * villager_data to show profession and career level. Using the item on a block spawns a villager
 * built from that compound next to the clicked face. Both paths read the same component with an
 * empty default. Spawning matches UnboundBabyItem, except that method_7217 is never called and the
 * sound pitch is 1.0.
 */
package superpowers;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class UnboundVillagerItem extends class_1792 {
    public UnboundVillagerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // The client returns success at once, and only the server reads the data and spawns.
        if (world.method_8608()) return class_1269.field_5812;

        class_1799 stack = context.method_8041();
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

        // A stack without villager_data passes without spawning or consuming anything.
        if (!nbt.method_10545("villager_data")) {
            return class_1269.field_5811;
        }

        class_2338 spawnPos = context.method_8037().method_10093(context.method_8038());
        class_3218 serverWorld = (class_3218) world;

        class_1646 villager = class_1299.field_6077.method_5883(serverWorld);
        if (villager != null) {
            // Loaded before positioning, so the position set next overrides any stored one.
            villager.method_5651(nbt.method_10562("villager_data"));
            villager.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, context.method_8044(), 0.0F);
            serverWorld.method_8649(villager);

            // A null player, or one with method_7337 true, keeps the stack.
            if (context.method_8036() != null && !context.method_8036().method_7337()) {
                stack.method_7934(1);
            }

            world.method_8396(null, spawnPos, class_3417.field_15175, class_3419.field_15254, 1.0f, 1.0f);
            return class_1269.field_5812;
        }

        return class_1269.field_5811;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The empty default means a stack without custom data shows Empty Villager instead of
        // failing.
        class_2487 nbt = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();

        if (nbt.method_10545("villager_data")) {
            class_2487 dataCore = nbt.method_10562("villager_data");

            // If VillagerData is missing inside villager_data, only the release hint is added.
            if (dataCore.method_10545("VillagerData")) {
                class_2487 villData = dataCore.method_10562("VillagerData");
                // Drops the minecraft: prefix, so minecraft:librarian is capitalised to Librarian.
                // Missing keys read as an empty string and level 0, and an empty or none
                // profession shows as Unemployed.
                String profession = villData.method_10558("profession").replace("minecraft:", "");
                int level = villData.method_10550("level");

                if (!profession.isEmpty() && !profession.equals("none")) {
                    profession = profession.substring(0, 1).toUpperCase() + profession.substring(1);
                } else {
                    profession = "Unemployed";
                }

                tooltip.add(class_2561.method_43470("§7Profession: §e" + profession));
                tooltip.add(class_2561.method_43470("§7Career Level: §a" + level));
            }
        } else {
            tooltip.add(class_2561.method_43470("§cEmpty Villager"));
        }

        tooltip.add(class_2561.method_43470("§8Right-click block to release into the world."));
    }
}
