/*
 * Item that holds a saved villager under the villager_data key of its custom data. Using it on a
 * block spawns that villager on the server next to the clicked face, and its tooltip shows the
 * stored profession and level. Both paths read the same tag, so an item without it neither spawns
 * anything nor shows a profession.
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

public class VillagerItem extends class_1792 {

    public VillagerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        // Clients report success without acting and leave the spawn to the server.
        if (world.method_8608()) return class_1269.field_5812;

        class_1799 stack = context.method_8041();
        class_9279 comp = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();

        // Without stored data the use passes to other handlers.
        if (!nbt.method_10545("villager_data")) return class_1269.field_5811;

        // The spawn spot is the block next to the clicked face; clicking the top of a block at y
        // 64 spawns at y 65.
        class_2338 pos = context.method_8037().method_10093(context.method_8038());

        // Spawn Villager
        class_3218 serverWorld = (class_3218) world;
        class_1646 villager = class_1299.field_6077.method_5883(serverWorld);

        if (villager != null) {
            class_2487 core = nbt.method_10562("villager_data");
            villager.method_5651(core);
            // Centered on the block horizontally and turned to the player's yaw.
            villager.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, context.method_8044(), 0);
            serverWorld.method_8649(villager);

            // Creative players and uses with no player keep the item.
            if (context.method_8036() != null && !context.method_8036().method_7337()) {
                stack.method_7934(1);
            }

            world.method_8396(null, pos, class_3417.field_15175, class_3419.field_15254, 1.0f, 1.0f);
            return class_1269.field_5812;
        }

        return class_1269.field_5811;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        class_9279 comp = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        
        if (nbt.method_10545("villager_data")) {
            class_2487 core = nbt.method_10562("villager_data");
            if (core.method_10545("VillagerData")) {
                class_2487 villagerData = core.method_10562("VillagerData");
                // A profession of "minecraft:farmer" becomes "farmer", then "Farmer" below.
                String profession = villagerData.method_10558("profession").replace("minecraft:", "");
                // Reads 0 when the level key is absent.
                int level = villagerData.method_10550("level");
                
                if (!profession.isEmpty()) {
                    profession = profession.substring(0, 1).toUpperCase() + profession.substring(1);
                } else {
                    profession = "Unemployed";
                }
                
                tooltip.add(class_2561.method_43470("§7Profession: §e" + profession));
                tooltip.add(class_2561.method_43470("§7Career Level: §a" + level));
            }
        } else {
            tooltip.add(class_2561.method_43470("§cEmpty Core Container"));
        }
    }
}
